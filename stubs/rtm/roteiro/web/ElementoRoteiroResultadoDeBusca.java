// Stand-in for SisRTM's ElementoRoteiroResultadoDeBusca (not served by any registry): only the members SmartViewer and the SisRTM stand-in (rtm.SisRTM) call.
package rtm.roteiro.web;

import java.util.Date;

public class ElementoRoteiroResultadoDeBusca {

	private Integer id;

	private String nome;

	private String origem;

	private Date dataUltimaModificacao;

	public ElementoRoteiroResultadoDeBusca(Integer id, String nome, String origem, Date dataUltimaModificacao) {
		this.id = id;
		this.nome = nome;
		this.origem = origem;
		this.dataUltimaModificacao = dataUltimaModificacao;
	}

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
