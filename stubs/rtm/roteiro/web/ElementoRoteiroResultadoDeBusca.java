// Stand-in for SisRTM's ElementoRoteiroResultadoDeBusca (not served by any registry): only the members SmartViewer calls.
package rtm.roteiro.web;

import java.util.Date;

public class ElementoRoteiroResultadoDeBusca {

	private Integer id;

	private String nome;

	private String origem;

	private Date dataUltimaModificacao;

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public String getOrigem() {
		return origem;
	}

	public Date getDataUltimaModificacao() {
		return dataUltimaModificacao;
	}
}
