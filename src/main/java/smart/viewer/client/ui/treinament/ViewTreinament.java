/*
 * Viewing form built on FormTreinament with a Fechar button label; its actionButtonOk override has
 * an empty body.
 */
package smart.viewer.client.ui.treinament;

import com.sencha.gxt.widget.core.client.form.Radio;

public class ViewTreinament extends FormTreinament {

	public ViewTreinament(String name, String description) {
		super("Visualizando treinamento...", "Fechar", false, name, description, true, false);
	}

	@Override
	public void actionButtonOk(String name, String description, Radio radioRealTime, Radio radioSaveSnapshot) {

	}

}
