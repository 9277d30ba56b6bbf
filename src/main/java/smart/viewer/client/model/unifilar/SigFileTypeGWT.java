/*
 * Four file kinds, each with a position from 1 to 4 that equals its ordinal plus one.
 */
package smart.viewer.client.model.unifilar;

import java.io.Serializable;

public enum SigFileTypeGWT implements Serializable {

	SIMPLIFICADO (1), RECOMPOSICAO(2), SE(3), LT(4);
	
	private int position;
	
	private SigFileTypeGWT(int position) {
		this.position = position;
	}
	
	public int getPosition(){
		return this.position;
	}
}
