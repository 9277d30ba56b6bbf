/*
 * Maps each kind of diagram element to a lookup string and a drawing priority number.
 * toElementTypeGWT compares its argument, ignoring case, against each constant's string in
 * declaration order. It returns the first match, or null when the input is null or matches
 * nothing.
 */
package smart.viewer.client.model.equipment;

import java.io.Serializable;

/**
 * Enumeration that contains the various types of equipment in the display.
 */
public enum ElementTypeGWT implements Serializable {
	LINHA("SigLinha", 1),
	UNIDADE_MEDIDA("SigUnidadeMedida", 2),
	BARRA("SigBarra", 3),
	ENROLAMENTO("SigEnrolamento", 4),
	TRAFO("SigTrafo2", 5),
	CAPACITOR("SigCapacitor", 6),
	CONTROLE("SigControle", 7),
	CIRCULO("SigCirculo", 8),
	GERADOR("SigGerador", 9),
	REATOR("SigReator", 10),
	TRAFO_TERRA("SigTerra", 11),
	TERMINO_DE_LINHA("SigTermLinha", 12),
	TRANSFORMADOR_CORRENTE("SigTC", 13),
	TRANSFORMADOR_POTENCIAL("TP", 14),
	JUNCAO_ORTOGONAL("SigJuncao", 15),
	CONECTOR("SigConector", 16),
	DISJUNTOR("SigDisjuntor", 17),
	CHAVE_DUPLA("SigChaveDuplaDistrib", 28),
	SECCIONADORA("SigSeccionadora", 19),
	CHAVE("SigChaveDistrib", 20),
	TEXTO("SigTexto", 21),
	MEDIDA("SigMedida", 22),
	LT_CONFIG("SigLTConfig", 23),
	NO_ELETRICO("SigNoEletrico", 24);
	
	private String value;
	/**
	 * The initial 0 is overwritten by the constructor for every constant.
	 */
	private int drawingPriority = 0;
	
	private ElementTypeGWT(String value, int drawingPriority){
		this.value = value;
		this.drawingPriority = drawingPriority;
	}
	
	/**
	 * Retrieves the drawing priority value.
	 * 
	 * @return the drawing priority
	 */
	public int getDrawingPriority(){
		return drawingPriority;
	}
	
	public static ElementTypeGWT toElementTypeGWT(String value){
		if(value != null){
			for(ElementTypeGWT type: ElementTypeGWT.values()){
				// For example, "sigbarra" matches "SigBarra" and returns BARRA.
				if(value.equalsIgnoreCase(type.value)){
					return type;
				}
			}
			return null;
		}
		return null;
	}
	
}
