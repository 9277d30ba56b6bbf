/*
 * Abstract editing form that hands FormTreinament an editing title, an Ok label and the given
 * values.
 */
package smart.viewer.client.ui.treinament;

public abstract class UpdateTreinament extends FormTreinament{

	public UpdateTreinament(String name, String description) {
		super("Editando treinamento...", "Ok", true, name, description, false, false);
	}

	

}
