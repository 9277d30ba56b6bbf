package smart.viewer.client.ui.unifilar.realtime;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.ui.util.WidgetUtils;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import smart.viewer.client.model.unifilar.EmpresaGWT;
import smart.viewer.client.model.unifilar.SigFileGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarHistory;
import smart.viewer.client.ui.util.resources.ViewerIcons;

/**
 * Implementação da barra para navegar nos unifilares realizando alteração de
 * regional e de uma unifilar, como para mover no histórico de unifilares. Além
 * disso há uma lista de listeners para notificar quando algum unifilar foi
 * selecionado em uma regional.
 * 
 */
public class NavigatorToolbar extends HorizontalPanel {
	/**
	 * Both combos show plain strings and are not editable, so a value can only come from the list
	 * or from setValue.
	 */
	private SimpleComboBox<String> unifilarCombo, regionalCombo;
	/**
	 * Maps a unifilar name to its file path for the selected regional only. It is cleared and
	 * refilled on every regional change, and a later file with the same name replaces the earlier
	 * one.
	 */
	private Map<String, String> mapOfPaths = new HashMap<String, String>();
	private TextButton previousTextButton, nextTextButton;

	private UnifilarHistory unifilarHistory;

	private List<NavigatorToolbarListener> listeners = new LinkedList<NavigatorToolbarListener>();

	/**
	 * Cria nova barra de navegação sem regionais ou unifilares carregados.
	 */
	public NavigatorToolbar() {
		// Starts with an empty history and both navigation buttons disabled. Regionals appear only
		// after load succeeds.
		setSpacing(4);
		setVerticalAlignment(HasAlignment.ALIGN_MIDDLE);
		setHorizontalAlignment(HasAlignment.ALIGN_LEFT);
		setWidth("260px");

		unifilarHistory = new UnifilarHistory();

		unifilarCombo = new SimpleComboBox<String>(new StringLabelProvider<String>());
		unifilarCombo.setEditable(false);
		unifilarCombo.setWidth(200);
		unifilarCombo.setEmptyText("Selecione o unifilar...");
		unifilarCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

		regionalCombo = new SimpleComboBox<String>(new StringLabelProvider<String>());
		regionalCombo.setEditable(false);
		regionalCombo.setWidth(100);
		regionalCombo.setEmptyText("Regional");
		regionalCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

		previousTextButton = new TextButton();
		previousTextButton.setToolTip("Anterior");
		// Enabled only by updatePreviousNextTextButton once the history has an earlier entry, so
		// previous() is not called on an empty history.
		previousTextButton.setEnabled(false);
		previousTextButton.setIcon(ViewerIcons.INSTANCE.previous());
		previousTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Listeners are notified directly here and changeUnifilar is not called, so moving
				// back through the history does not append a new entry.
				NavigatorToolbarElement elem = unifilarHistory.previous();
				updatePreviousNextTextButton();
				regionalCombo.setValue(elem.getRegional());
				unifilarCombo.setValue(elem.getName());
				notifyListeners(elem);
			}
		});

		nextTextButton = new TextButton();
		nextTextButton.setToolTip("Próximo");
		// Enabled only when the history reports a following entry, which is the same guard as the
		// previous button.
		nextTextButton.setEnabled(false);
		nextTextButton.setIcon(ViewerIcons.INSTANCE.next());
		nextTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				NavigatorToolbarElement elem = unifilarHistory.next();
				// Buttons are refreshed after moving, so each button reflects the new position in
				// the history.
				updatePreviousNextTextButton();
				regionalCombo.setValue(elem.getRegional());
				unifilarCombo.setValue(elem.getName());
				notifyListeners(elem);
			}
		});

		FieldLabel labelRegional = new FieldLabel(regionalCombo, "Regional");
		labelRegional.setLabelWidth(52);
		FieldLabel labelUnifilar = new FieldLabel(unifilarCombo, "Unifilar");
		labelUnifilar.setLabelWidth(45);

		add(labelRegional);
		add(labelUnifilar);
		add(previousTextButton);
		add(nextTextButton);
	}

	/**
	 * Adiciona um listener para alteracoes na navegação.
	 * 
	 * @param l
	 *            o listener
	 */
	public void addNavegatorToolbarListener(NavigatorToolbarListener l) {
		listeners.add(l);
	}

	/**
	 * Carrega as informações das regionais e unifilares e move para unifilarPath
	 * se informado.
	 * 
	 * @param unifilarPath
	 *            o caminho completo para o arquivo var do unifilar.
	 */
	public void load(final String unifilarPath) {
		// The waiting screen is closed inside onSuccess, after the combos are filled and goTo has
		// been called.
		WaitingScreen.open("Carregando regionais");
		ViewerServices.getInstance().getService().getEmpresa(new ApplicationCallback<EmpresaGWT>() {
			@Override
			public void onSuccess(final EmpresaGWT empresaGWT) {
				regionalCombo.add(new LinkedList<String>(empresaGWT.getRegionalNames()));

				// Selection handlers are registered only after the regional data arrives, because
				// the regional handler needs this EmpresaGWT to list the files.
				addListenerComboBox(empresaGWT);
				if (unifilarPath != null) {
					// goTo only sets the combo values. It adds no history entry and does not
					// notify listeners.
					goTo(unifilarPath);
				}

				WaitingScreen.close();
			}
		});
	}

	/**
	 * Recupera o caminho do arquivo var do unifilar no catálogo.
	 * 
	 * @param unifilar
	 *            o nome do unifilar.
	 * 
	 * @return o caminho ou null se nao encontrou.
	 */
	public String getUnifilarPath(String unifilar) {
		// Returns null when the name is not among the files of the currently selected regional.
		return mapOfPaths.get(unifilar);
	}

	/**
	 * Recupera o path do unifilar atual.
	 * 
	 * @return o path ou null caso não encontre um unifilar selecionado na regional.
	 */
	public String getCurrentUnifilarPath() {
		return getUnifilarPath(getCurrentUnifilar());
	}

	/**
	 * Recupera o nome do unifilar atual.
	 * 
	 * @return o nome ou null caso não encontre um unifilar selecionado na regional.
	 */
	public String getCurrentUnifilar() {
		return WidgetUtils.getCurrentFieldValue(unifilarCombo);
	}

	/**
	 * Recupera o nome da regional atual.
	 * 
	 * @return o nome.
	 */
	public String getCurrentRegional() {
		return WidgetUtils.getCurrentFieldValue(regionalCombo);
	}

	/**
	 * Verifica se existe algum unifilar selecionado.
	 * 
	 * @return true se existe um unifilar selecionado ou false caso contrário.
	 */
	public boolean isUnifilarSelected() {
		// A null, empty or whitespace-only value in either combo counts as no selection.
		if (getCurrentRegional() == null || getCurrentRegional().trim().equals("")
				|| getCurrentUnifilar() == null || getCurrentUnifilar().trim().equals(""))
			return false;

		return true;
	}

	/**
	 * Move o controle para exibir o unifilar do arquivo informado no catálogo.
	 * 
	 * @param unifilarPath
	 *            o caminho completo para o arquivo var.
	 */
	public void goTo(String unifilarPath) {
		ViewerServices.getInstance().getService()
				.getInfoUnifilar(unifilarPath, new ApplicationCallback<NavigatorToolbarElement>() {
					@Override
					public void onSuccess(NavigatorToolbarElement elem) {
						// Replies missing a regional or a name are ignored, and the combos keep
						// their current values.
						if (elem.getRegional() == null || elem.getName() == null)
							return;

						regionalCombo.setValue(elem.getRegional());
						unifilarCombo.setValue(elem.getName());
					}
				});
	}

	/**
	 * Records the choice in the history and then informs listeners. The path is null when the name
	 * is not in mapOfPaths.
	 */
	private void changeUnifilar(String regional, String unifilar) {
		NavigatorToolbarElement element = new NavigatorToolbarElement(regional, unifilar,
				getUnifilarPath(unifilar));
		unifilarHistory.addHistory(element);
		updatePreviousNextTextButton();
		notifyListeners(element);
	}

	private void updatePreviousNextTextButton() {
		nextTextButton.setEnabled(unifilarHistory.hasNext());
		previousTextButton.setEnabled(unifilarHistory.hasPrevious());
	}

	private void notifyListeners(NavigatorToolbarElement element) {
		// Elements without a regional or a name are not sent to listeners, even though
		// changeUnifilar has already stored them in the history.
		if (element.getRegional() == null || element.getName() == null)
			return;

		for (NavigatorToolbarListener l : listeners) {
			l.navigationChanged(element);
		}
	}

	private void addListenerComboBox(final EmpresaGWT empresa) {
		regionalCombo.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(SelectionEvent<String> event) {
				// Both the list and the path map are cleared first, so names from the previous
				// regional can no longer be chosen or resolved.
				unifilarCombo.getStore().clear();
				mapOfPaths.clear();

				String selectedRegional = event.getSelectedItem();

				List<SigFileGWT> files = empresa.getRegionalGWT(selectedRegional).getFiles();
				// Files are ordered by type position, ascending, and then by name. For example,
				// positions 1 and 3 give 1 - 3 = -2, so the position-1 file comes first.
				Collections.sort(files, new Comparator<SigFileGWT>() {

					@Override
					public int compare(SigFileGWT sf1, SigFileGWT sf2) {
						if (sf1.getType().getPosition() != sf2.getType().getPosition())
							return sf1.getType().getPosition() - sf2.getType().getPosition();
						else
							return sf1.getName().compareTo(sf2.getName());
					}

				});
				for (SigFileGWT sigFileGWT : files) {
					unifilarCombo.add(sigFileGWT.getName());
					mapOfPaths.put(sigFileGWT.getName(), sigFileGWT.getPath());
				}

				// No unifilar chosen yet: the combo shows its empty text.
				unifilarCombo.setValue(null);
			}
		});

		unifilarCombo.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(SelectionEvent<String> event) {
				// The regional is read from its combo at selection time, not captured when the
				// handler was added.
				changeUnifilar(getCurrentRegional(), event.getSelectedItem());
			}
		});
	}
}
