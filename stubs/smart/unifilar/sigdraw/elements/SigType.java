// Stand-in for the core library's SigType (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public enum SigType {
	CONECTOR("SigConector"),
	TRAFO("SigTrafo2"),
	BARRA("SigBarra"),
	CAPACITOR("SigCapacitor"),
	TRAFO_TERRA("SigTerra"),
	JUNCAO_ORTOGONAL("SigJuncao"),
	LINHA("SigLinha"),
	REATOR("SigReator"),
	SECCIONADORA("SigSeccionadora"),
	CHAVE("SigChaveDistrib"),
	GERADOR("SigGerador"),
	CHAVE_DUPLA("SigChaveDuplaDistrib"),
	TERMINO_DE_LINHA("SigTermLinha"),
	TEXTO("SigTexto"),
	DISJUNTOR("SigDisjuntor"),
	ENROLAMENTO("SigEnrolamento"),
	MEDIDA("SigMedida"),
	NO_ELETRICO("SigNoEletrico"),
	LT_CONFIG("SigLTConfig"),
	TRANSFORMADOR_CORRENTE("SigTC");

	private String sigType;

	private SigType(String sigType) {
		this.sigType = sigType;
	}

	public String getSigType() {
		return sigType;
	}
}
