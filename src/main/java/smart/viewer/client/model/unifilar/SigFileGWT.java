/*
 * Serializable holder for one file's regional, name, path and SigFileTypeGWT type. It is filled
 * either by the four-argument constructor or by setters after the no-argument one.
 */
package smart.viewer.client.model.unifilar;

import java.io.Serializable;

public class SigFileGWT implements Serializable {

	private static final long serialVersionUID = -2047542981087633388L;
	
	public static final String LT_TYPE = "LT";
	public static final String SE_TYPE = "SE";
	public static final String RECOMP_TYPE = "RECOM";
	public static final String SIMPLIF_TYPE = "LT";
	
	private String name;
	
	private String path;
	
	private String regional;
	
	private SigFileTypeGWT type;
	
	/**
	 * GWT RPC serialization needs this no-argument constructor to rebuild the object, and all
	 * fields start null.
	 */
	public SigFileGWT() {
		
	}
	
	/**
	 * The parameter order is regional, name, path, type, which differs from the field order.
	 */
	public SigFileGWT(String regional, String name, String path, SigFileTypeGWT type) {
		this.regional = regional;
		this.name = name;
		this.path = path;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRegional() {
		return regional;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public SigFileTypeGWT getType() {
		return type;
	}

	public void setType(SigFileTypeGWT type) {
		this.type = type;
	}
	
	
}
