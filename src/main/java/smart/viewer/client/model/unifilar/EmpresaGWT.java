/*
 * Groups RegionalGWT objects in a HashMap keyed by each one's getName(), and reads names and
 * instances back from that one map.
 */
package smart.viewer.client.model.unifilar;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EmpresaGWT implements Serializable {

	private static final long serialVersionUID = -4505345351430671135L;
	
	/** Map com o nome das regionais e a instância os arquivos de unifilares */
	private Map<String, RegionalGWT> map = new HashMap<String, RegionalGWT>();
	
	/**
	 * A second regional with the same name replaces the first, and a null argument throws
	 * NullPointerException.
	 */
	public void addRegionalGWT(RegionalGWT regionalGWT) {
		map.put(regionalGWT.getName(), regionalGWT);
	}
	
	public RegionalGWT getRegionalGWT(String nome) {
		return map.get(nome);
	}
	
	public Collection<String> getRegionalNames() {
		return map.keySet();
	}
	
	public Collection<RegionalGWT> getRegionals() {
		return map.values();
	}

}
