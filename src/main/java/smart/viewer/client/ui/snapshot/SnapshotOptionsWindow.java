/*
 * A desktop window that searches saved snapshots by name, date range and type, lists them in a
 * single-selection grid and lets the user open, remove or rename the selected one. The constructor
 * stacks three parts: the filter toolbar, the grid and the action toolbar. The action toolbar must
 * be built after the grid because it attaches handlers to the grid and its selection model. Every
 * action reads the current selection through getRowSelected and calls the remote viewer service;
 * the callbacks then update the shared ListStore or rerun the search.
 */
package smart.viewer.client.ui.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.google.gwt.cell.client.DateCell;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.box.PromptMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.CellDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smart.viewer.client.model.snapshot.SnapshotPropertyGWT;
import smart.viewer.client.model.snapshot.SnapshotTypeGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarWindow;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class SnapshotOptionsWindow extends DesktopWindow {
	/**
	 * Lazily created shared instance handed out by getInstance; nothing here resets it, so the
	 * same window and its last results are reused.
	 */
	private static SnapshotOptionsWindow snapshotOptions;

	private static final int WIDTH = 620;

	private static final int HEIGHT = 400;

	/**
	 * Grid backing store keyed by snapshot id; a search refills it and a successful removal takes
	 * one row out.
	 */
	private ListStore<SnapshotPropertyGWT> store;

	protected Grid<SnapshotPropertyGWT> grid;

	private TextField snapshotName;

	private DateField startDate;

	private DateField endDate;

	private ContentPanel mainPanel;

	private SimpleComboBox<String> snapshotTypeCombo;

	/**
	 * Value providers for a snapshot's date, name and id, used by the grid columns and as the
	 * store key.
	 */
	private static final SnapshotPropertyGWT.SnapshotPropertiesGridAccessGWT props = GWT
			.create(SnapshotPropertyGWT.SnapshotPropertiesGridAccessGWT.class);

	public SnapshotOptionsWindow() {
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);
		setHeadingText("Busca de snapshots");
		setMinimizable(true);
		setMaximizable(true);
		startLayout();
	}

	private void startLayout() {
		mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Width fraction 1 with height -1 gives the toolbars full width at their natural height,
		// while the grid below takes fraction 1 of the height that remains.
		container.add(getToolbarTopTextButtons(), new VerticalLayoutData(1, -1));
		container.add(getGridInformations(), new VerticalLayoutData(1, 1));
		container.add(getBottomTextButtons(), new VerticalLayoutData(1, -1));
		mainPanel.add(container);
		add(mainPanel);
	}

	@SuppressWarnings("unused")
	private ContentPanel getMainPanel() {
		return mainPanel;
	}

	private ToolBar getToolbarTopTextButtons() {
		ToolBar toolBarTopTextButtons = new ToolBar();
		snapshotName = new TextField();
		snapshotName.setEmptyText("Digite o nome");
		snapshotName.setWidth(120);
		startDate = new DateField();
		startDate.setEmptyText("Data inicial");
		startDate.setWidth(120);
		endDate = new DateField();
		endDate.setEmptyText("Data final");
		endDate.setWidth(120);
		// The items are the type descriptions themselves, so the label provider returns each
		// string unchanged.
		snapshotTypeCombo = new SimpleComboBox<String>(
				new LabelProvider<String>() {
					@Override
					public String getLabel(String item) {
						return item;
					}
				});
		snapshotTypeCombo.setWidth(120);
		// Not editable and triggering on ALL means the dropdown always lists both descriptions and
		// the user can only pick one of them.
		snapshotTypeCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		snapshotTypeCombo.setEditable(false);
		snapshotTypeCombo.add(SnapshotTypeGWT.USER.getDescription());
		snapshotTypeCombo.add(SnapshotTypeGWT.SYSTEMIC.getDescription());
		// Preselects the user type, so a search made without touching the combo looks for user
		// snapshots.
		snapshotTypeCombo.setValue(SnapshotTypeGWT.USER.getDescription());
		TextButton searchTextButton = new TextButton("Buscar");
		searchTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// The waiting screen is closed by the search callback's success handler in
				// callbackFindSnapshot.
				WaitingScreen.open("Buscando");
				findSnapshot();
			}
		});
		toolBarTopTextButtons.add(snapshotName);
		toolBarTopTextButtons.add(new SeparatorToolItem());
		toolBarTopTextButtons.add(startDate);
		toolBarTopTextButtons.add(new SeparatorToolItem());
		toolBarTopTextButtons.add(endDate);
		toolBarTopTextButtons.add(new SeparatorToolItem());
		toolBarTopTextButtons.add(snapshotTypeCombo);
		toolBarTopTextButtons.add(searchTextButton);
		return toolBarTopTextButtons;
	}

	/**
	 * Assigns both store and grid as a side effect; getBottomTextButtons and getRowSelected rely
	 * on them, so this must run first.
	 */
	public Grid<SnapshotPropertyGWT> getGridInformations() {
		List<ColumnConfig<SnapshotPropertyGWT, ?>> columnGridList = new ArrayList<ColumnConfig<SnapshotPropertyGWT, ?>>();
		ColumnConfig<SnapshotPropertyGWT, Date> dateColumn = new ColumnConfig<SnapshotPropertyGWT, Date>(
				props.getDate());
		// Cells show day/month/year, then a dash, then the 24-hour time.
		dateColumn.setCell(new DateCell(DateTimeFormat.getFormat("dd/MM/yyyy - HH:mm")));
		dateColumn.setHeader("Data");
		columnGridList.add(dateColumn);
		ColumnConfig<SnapshotPropertyGWT, String> nameColumn = new ColumnConfig<SnapshotPropertyGWT, String>(
				props.getName());
		nameColumn.setHeader("Nome");
		columnGridList.add(nameColumn);
		store = new ListStore<SnapshotPropertyGWT>(props.getId());
		grid = new Grid<SnapshotPropertyGWT>(store,
				new ColumnModel<SnapshotPropertyGWT>(columnGridList));
		// Force fit stretches the two columns to fill the grid width instead of using fixed column
		// widths.
		grid.getView().setForceFit(true);
		return grid;
	}

	public ToolBar getBottomTextButtons() {
		ToolBar toolbarBottom = new ToolBar();
		TextButton snapshotOpen = new TextButton("Abrir");
		TextButton snapshotRemove = new TextButton("Remover");
		TextButton snapshotRename = new TextButton("Renomear");
		// Single selection makes getSelectedItem refer to exactly the one row that the open,
		// remove and rename actions act on.
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		grid.addCellDoubleClickHandler(new CellDoubleClickEvent.CellDoubleClickHandler() {
			@Override
			public void onCellClick(CellDoubleClickEvent event) {
				if (getRowSelected() != null)
					openSnapshot();
			}
		});
		snapshotOpen.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (getRowSelected() != null) {
					openSnapshot();
				}
			}
		});
		snapshotRemove.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (getRowSelected() != null) {
					TextButton yesButton = new TextButton("Sim");
					TextButton noButton = new TextButton("Não");
					yesButton.addSelectHandler(new SelectEvent.SelectHandler() {
						@Override
						public void onSelect(SelectEvent event) {
							// The waiting screen opened here is closed only in the success handler
							// below.
							WaitingScreen.open("Removendo snapshot");
							ViewerServices
									.getInstance()
									.getService()
									.removeSnapshot(getRowSelected().getId(),
											new ApplicationCallback<Void>() {
												@Override
												public void onSuccess(
														Void result) {
													// The selection is read again when the reply
													// arrives, so the row removed is whichever one is
													// selected at that moment.
													store.remove(getRowSelected());
													WaitingScreen.close();
													MessageBoxUtil
															.info("Informação",
																	"Snapshot removido com sucesso!");
												}
											});
						}
					});
					ConfirmMessageBox box = new ConfirmMessageBox(
							"Confirmação", "Deseja excluir Snapshot?");
					// Called with no arguments, this leaves the box without its predefined
					// buttons, so only the custom Sim and Não buttons appear.
					box.setPredefinedButtons();
					box.setHideOnButtonClick(true);
					// Hide-on-click covers only predefined buttons, so the custom buttons are
					// wired to hide the box explicitly.
					hideOn(box, yesButton, noButton);
					box.addButton(yesButton);
					box.addButton(noButton);
					box.show();
				}
			}
		});
		snapshotRename.addSelectHandler(new SelectEvent.SelectHandler() {
			// Kept as a field so the inner confirm handler can read the prompt's text; each click
			// replaces it with a new box.
			private PromptMessageBox box;

			@Override
			public void onSelect(SelectEvent event) {
				if (getRowSelected() == null) {
					return;
				}
				TextButton yesButton = new TextButton("Sim");
				TextButton noButton = new TextButton("Não");
				box = new PromptMessageBox("Renomear", "Novo nome do snapshot:");
				yesButton.addSelectHandler(new SelectEvent.SelectHandler() {
					@Override
					public void onSelect(SelectEvent event) {
						// Renaming saves the selected snapshot again under its existing id and
						// unifilar path with the new name, then reruns the search to refresh the
						// grid.
						ViewerServices
								.getInstance()
								.getService()
								.saveSnapshot(getRowSelected().getId(),
										box.getTextField().getValue()
												.toString(),
										getRowSelected().getUnifilarPath(),
										new ApplicationCallback<Long>() {
											@Override
											public void onSuccess(Long result) {
												findSnapshot();
											}
										});
					}
				});
				box.setPredefinedButtons();
				hideOn(box, yesButton, noButton);
				// Adds Não before Sim, the reverse of the removal dialog's order.
				box.addButton(noButton);
				box.addButton(yesButton);
				// The prompt starts with the current name so the user edits it rather than
				// retyping it.
				box.getTextField().setValue(getRowSelected().getName());
				box.show();
			}
		});
		toolbarBottom.add(snapshotOpen);
		toolbarBottom.add(new SeparatorToolItem());
		toolbarBottom.add(snapshotRemove);
		toolbarBottom.add(snapshotRename);
		return toolbarBottom;
	}

	/**
	 * The box hides on any of the buttons, as it does on GXT's own buttons when it hides on a button
	 * click.
	 */
	private static void hideOn(final Dialog box, TextButton... buttons) {
		// Each button gets an extra handler that hides the box, in addition to any handler it
		// already has.
		for (TextButton button : buttons) {
			button.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					box.hide();
				}
			});
		}
	}

	/**
	 * Empty date fields are sent as null; a chosen date is sent as epoch milliseconds via getTime.
	 * The name is passed as the text field holds it.
	 */
	public void findSnapshot() {
		ViewerServices
				.getInstance()
				.getService()
				.findSnapshot(
						snapshotName.getValue(),
						startDate.getValue() == null ? null : startDate
								.getValue().getTime(),
						endDate.getValue() == null ? null : endDate
								.getValue().getTime(), getSnapshotType(),
						callbackFindSnapshot());
	}

	/**
	 * Anything other than the systemic description, including a null value, maps to USER.
	 */
	private SnapshotTypeGWT getSnapshotType() {
		if (snapshotTypeCombo.getValue() != null
				&& snapshotTypeCombo.getValue().equals(
						SnapshotTypeGWT.SYSTEMIC.getDescription())) {
			return SnapshotTypeGWT.SYSTEMIC;
		} else {
			return SnapshotTypeGWT.USER;
		}
	}

	private ApplicationCallback<List<SnapshotPropertyGWT>> callbackFindSnapshot() {
		return new ApplicationCallback<List<SnapshotPropertyGWT>>() {
			@Override
			public void onSuccess(List<SnapshotPropertyGWT> result) {
				// An empty result still reaches the clearing below, so the grid ends up empty and
				// the alert explains why.
				if (result.size() == 0) {
					MessageBoxUtil.alert("Erro",
							"Não há snapshot salvo!");
				}
				// Clears the old rows before adding, so the grid always shows only the latest
				// result list.
				if (store.getAll().size() > 0) {
					store.clear();
				}
				store.addAll(result);
				WaitingScreen.close();
			}
		};
	}

	/**
	 * Asks the service to create a states record for the selected snapshot, then opens the
	 * unifilar window with the snapshot id and the returned states id in current-states edition
	 * mode.
	 */
	private void openSnapshot() {
		ViewerServices
				.getInstance()
				.getService()
				.createStates(getRowSelected().getId(),
						new ApplicationCallback<String>() {
							@Override
							public void onSuccess(String idStates) {
								// Every field is read from the selection when the reply arrives,
								// not when the open was requested.
								UnifilarWindow window = new UnifilarWindow(
										getRowSelected().getId(), // id snapshot
										idStates, // id estado atual
										getRowSelected().getUnifilarPath(),
										getRowSelected().getName(),
										getRowSelected().getType(),
										ExecutionModeToolbar.Mode.CURRENT_STATES_EDITION_MODE);
								window.openInDesktop();
								// Maximized right after being placed on the desktop, so the
								// diagram takes the full area.
								window.maximize();
							}
						});
	}

	/**
	 * Returns null when no row is selected; each action checks this before doing anything.
	 */
	protected SnapshotPropertyGWT getRowSelected() {
		return grid.getSelectionModel().getSelectedItem();
	}

	/**
	 * The first call builds the window; later calls return that same instance.
	 */
	public static SnapshotOptionsWindow getInstance() {
		if (snapshotOptions == null) {
			snapshotOptions = new SnapshotOptionsWindow();
		}
		return snapshotOptions;
	}
}
