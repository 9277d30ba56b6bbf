/*
 * A desktop window that shows one single-line diagram and switches between watching real-time
 * states and editing saved working states. The constructors build the toolbars, the drawing
 * widget, the properties grid and the script grid, wire them as listeners of the navigator and
 * execution-mode bars, and set the starting mode. Navigating loads a diagram and its equipment
 * states from the server and draws it, taking the diagnostic effects off before and drawing them
 * again after. Right-click commands take the window's lock, change the working states named by
 * statesId, are recorded in the script and are followed by a redraw of the elements that changed.
 * In real-time modes, a timer asks the server for the states at a fixed interval.
 */
package smart.viewer.client.ui.unifilar;

import com.google.gwt.user.client.Timer;
import com.sencha.gxt.core.client.Style.LayoutRegion;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.smartiks.voldemort.view.client.ui.util.ConfirmBox;
import com.smartiks.voldemort.view.client.exception.ExpiredSessionException;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import smart.viewer.client.model.command.SwitchFilterEnumGWT;
import smart.viewer.client.model.command.SwitchFilterGWT;
import smart.viewer.client.model.command.SwitchingSequenceGWT;
import smart.viewer.client.model.snapshot.SnapshotTypeGWT;
import smart.viewer.client.ui.diagnostic.DiagnosticToolbar;
import smart.viewer.client.ui.filter.FilterWindow;
import smart.viewer.client.ui.audit.AuditWindow;
import smart.viewer.client.ui.error.ErrorAlertWindow;
import smart.viewer.client.ui.error.ErrorWindow;
import smart.viewer.client.ui.error.ErrorsMode;
import smart.viewer.client.ui.snapshot.SnapshotOptionsWindow;
import smart.viewer.client.ui.treinament.TreinamentSearchWindow;
import smart.viewer.client.ui.user.ChangePasswordUserForm;
import smart.viewer.client.ui.user.UserManagerWindow;
import smart.viewer.client.ui.supervised.SupervisedEquipmentDialog;
import smart.viewer.client.ui.unifilar.commands.CommandsExecutor;
import smart.viewer.client.ui.unifilar.commands.CommandsRightClickMenu;
import smart.viewer.client.ui.unifilar.error.ErrorToolbar;
import smart.viewer.client.ui.unifilar.notsupervised.NotSupervisedEquipmentDialog;
import smart.viewer.client.ui.unifilar.script.ScriptGrid;
import smart.viewer.client.ui.unifilar.treinament.TreinamentToolbar;
import smart.viewer.client.ui.util.MessageBoxUtil;
import smart.viewer.client.ui.util.Prompt;

import smart.viewer.client.model.equipment.EquipmentPropertyEnumGWT;
import smart.viewer.client.model.equipment.MeasurementGWT;
import smart.viewer.client.model.equipment.SwitchGWT;
import smart.viewer.client.model.equipment.TermLinhaGWT;
import smart.viewer.client.model.equipment.TextGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.model.snapshot.RealTimeCollectGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbar;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarListener;
import smart.viewer.client.ui.unifilar.realtime.PropertiesGrid;
import smart.viewer.client.ui.unifilar.realtime.StatusToolbar;
import smart.viewer.client.ui.unifilar.realtime.ZoomToolbar;
import smart.viewer.client.ui.util.resources.ViewerIcons;
import smart.viewer.client.ui.util.resources.ViewerStyles;

/**
 * The single-line diagram window: it creates and joins the toolbars, the drawing and the
 * properties, draws the diagram chosen with the states of its equipment and, in real time, asks
 * the server for the states at an interval.
 */
public class UnifilarWindow extends DesktopWindow implements NavigatorToolbarListener, ExecutionModeToolbarListener {

	private static final int WIDTH = 1000;

	private static final int HEIGHT = 600;

	/**
	 * In milliseconds: 5000 ms, one real-time collect every five seconds.
	 */
	private static final int REAL_TIME_INTERVAL = 5000;

	private NavigatorToolbar navigatorToolbar = new NavigatorToolbar();

	private ZoomToolbar zoomToolbar = new ZoomToolbar();

	private StatusToolbar statusToolbar = new StatusToolbar();

	private UnifilarToolbar unifilarToolbar = new UnifilarToolbar();

	private PropertiesGrid propertiesGrid = new PropertiesGrid();

	private ExecutionModeToolbar executionModeToolbar;

	private UnifilarWidget unifilarWidget;

	/**
	 * Shared with the script grid. Every command takes the COMMAND lock before calling the server,
	 * and while the lock is activated a right click shows no commands menu.
	 */
	private UnifilarLock lock = new UnifilarLock();

	private ScriptGrid scriptGrid;

	private CommandsRightClickMenu commandsMenu;

	private CommandsExecutor commandsExecutor;

	private ErrorToolbar errorToolbar;

	private DiagnosticToolbar diagnosticToolbar;

	private TreinamentToolbar treinamentToolbar;

	private BorderLayoutContainer container = new BorderLayoutContainer();

	/**
	 * The snapshot the working states belong to. It is set by the snapshot constructor, by
	 * startEdition and by each successful save.
	 */
	private Long snapshotId;

	private String snapshotName;

	/**
	 * The working states that commands change; goToEditionModeCurrentStates shows them.
	 */
	private String currentStatesId;

	/**
	 * A second states set made from the same snapshot by startScript; goToEditionModeInitialStates
	 * shows it.
	 */
	private String initialStatesId;

	/**
	 * In the training modes, the training edited (null: a new one) and the session run.
	 */
	private Long treinamentId;

	/**
	 * Returned when a training session starts, and passed on to the observation, finish and cancel
	 * calls.
	 */
	private Long sessionId;

	/**
	 * Id of the working states shown; null shows the real-time states.
	 */
	private String statesId;

	/**
	 * The diagram chosen in the navigator. It is null until the first navigation, and while it is
	 * null showStates reloads nothing.
	 */
	private NavigatorToolbarElement currentElement;

	/**
	 * The diagram last loaded. applyStates updates its elements in place. It is null before the
	 * first load, which is the case collectRealTime guards against.
	 */
	private UnifilarGWT currentUnifilar;

	/**
	 * Set by the first expired-session failure, so the poll reports the expiry once instead of
	 * every five seconds.
	 */
	private boolean sessionExpired;

	/**
	 * Each tick runs one collect. The timer is started and stopped by mode changes and stopped
	 * when the window hides.
	 */
	private Timer realTimeTimer = new Timer() {
		@Override
		public void run() {
			collectRealTime();
		}
	};

	/**
	 * A window with no snapshot: statesId is null, so the server's real-time states are shown, and
	 * the navigator is loaded with no path.
	 */
	public UnifilarWindow() {
		this(null, ExecutionModeToolbar.Mode.REAL_TIME);
		navigatorToolbar.load(null);
	}

	/**
	 * Opens a saved snapshot's diagram with the given working states.
	 */
	public UnifilarWindow(Long snapshotId, String statesId, String unifilarPath, String snapshotName, SnapshotTypeGWT snapshotType, ExecutionModeToolbar.Mode mode) {
		// The private constructor builds every widget first, so the fields set here and the calls
		// below find them in place.
		this(statesId, mode);
		this.snapshotId = snapshotId;
		this.snapshotName = snapshotName;
		this.currentStatesId = statesId;
		navigatorToolbar.load(unifilarPath);
		// A null mode makes startScript create the initial states and the script without showing
		// anything. openLink then navigates to the diagram, which draws with the given statesId.
		startScript(null);
		openLink(unifilarPath);
	}

	/**
	 * Builds and wires the widgets and starts in the given mode; statesId null means real-time
	 * states.
	 */
	private UnifilarWindow(String statesId, ExecutionModeToolbar.Mode mode) {
		this.statesId = statesId;
		getHeader().setIcon(ViewerIcons.INSTANCE.unifilarWindow());
		addStyleName(ViewerStyles.UNIFILAR_WINDOW);
		setPixelSize(WIDTH, HEIGHT);
		setMinimizable(true);
		setMaximizable(true);

		executionModeToolbar = new ExecutionModeToolbar() {
			@Override
			public void goToEditionMode() {
				// Edition from real time: a new snapshot of the live states, its states and
				// script, then the current states shown. See startEdition.
				startEdition(Mode.CURRENT_STATES_EDITION_MODE);
			}

			@Override
			public void goToRealTimeMode() {
				// A null statesId makes showStates return the drawing to the real-time states.
				showStates(null, Mode.REAL_TIME);
			}

			@Override
			public void goToEditionModeCurrentStates() {
				showStates(currentStatesId, Mode.CURRENT_STATES_EDITION_MODE);
			}

			@Override
			public void goToEditionModeInitialStates() {
				showStates(initialStatesId, Mode.INITIAL_STATES_EDITION_MODE);
			}

			@Override
			public void goToTreinamentEdition(Long treinamentId) {
				// The caller sends the id of the training edited, which saving then updates.
				UnifilarWindow.this.treinamentId = treinamentId;
			}

			@Override
			public void goToNewTreinamentEdition() {
				startEdition(Mode.TREINAMENT_EDITION_MODE);
			}

			@Override
			public void goToSessionTreinament(Long treinamentId) {
				// The caller sends the training's id: its session starts here.
				ViewerServices.getInstance().getService().startTreinamentSession(treinamentId, new ApplicationCallback<Long>() {
					@Override
					public void onSuccess(Long id) {
						// The id is kept in sessionId for the training bar's observation, finish
						// and cancel calls.
						sessionId = id;
					}
				});
			}

			@Override
			public void saveSnapshot() {
				// Saving to the same snapshot (false) versus under another name (true); see save.
				save(false);
			}

			@Override
			public void saveAsSnapshot() {
				save(true);
			}
		};
		// The click handlers read UnifilarWindow.this.statesId, the field as it is at click time,
		// since showStates replaces it when the mode changes.
		unifilarWidget = new UnifilarWidget(executionModeToolbar, statesId) {
			@Override
			public void handleClick(UnifilarElementGWT element) {
				propertiesGrid.reloadPropertiesTable(getSelectedEquipNames(), UnifilarWindow.this.statesId);
			}

			@Override
			public void handleRightClick(int posX, int posY) {
				propertiesGrid.reloadPropertiesTable(getSelectedEquipNames(), UnifilarWindow.this.statesId);
				// Properties reload on every right click, but the commands menu opens only when no
				// command holds the lock.
				if (!lock.isActivated()) {
					commandsMenu.reloadActions(posX, posY, UnifilarWindow.this.statesId);
				}
			}

			@Override
			public void handleDoubleClick(UnifilarElementGWT element) {
				// Only a line terminal (getLink) or a text (getLinkTo) can link elsewhere. Any
				// other element gives null, and the double click does nothing.
				String link = (element instanceof TermLinhaGWT) ? ((TermLinhaGWT) element).getLink()
						: (element instanceof TextGWT) ? ((TextGWT) element).getLinkTo() : null;
				if (link != null) {
					openLink(link);
				}
			}
		};

		// Commands run through the executor end like the menu's own: the states are refreshed and
		// the script is reloaded with the lock type the command used.
		commandsExecutor = new CommandsExecutor() {
			@Override
			protected void afterCommand(List<String> equipmentNames, UnifilarLock.LockType lockType) {
				refreshStates();
				scriptGrid.reloadGrid(UnifilarWindow.this.statesId, lockType);
			}
		};
		// The commands menu takes unifilarWidget, so it can only be built after the widget above.
		commandsMenu = createCommandsMenu();
		treinamentToolbar = createTreinamentToolbar();
		// The script grid gets the same lock as the commands, and a change of states it reports
		// redraws the changed elements.
		scriptGrid = new ScriptGrid(lock) {
			@Override
			protected void onStatesChanged(List<String> equipmentNames) {
				refreshStates();
			}
		};
		errorToolbar = new ErrorToolbar() {
			@Override
			public void openSupervisedEquipmentDialog() {
				// The dialog runs its commands through the shared executor on the current states
				// and script, under the COMMAND lock.
				new NotSupervisedEquipmentDialog(currentUnifilar, commandsExecutor, UnifilarWindow.this.statesId, scriptGrid.getScriptId(), UnifilarLock.LockType.COMMAND).show();
			}

			@Override
			public void openErrorDialog() {
				// Shows the errors of the diagram currently drawn.
				new SupervisedEquipmentDialog(currentUnifilar.getErrors()).show();
			}
		};

		// Navigation changes go to this window, the error bar and the execution-mode bar. Mode
		// changes go to the error bar, the commands menu, this window and the unifilar, status and
		// training bars. Zoom requests go to the drawing widget.
		navigatorToolbar.addNavegatorToolbarListener(this);
		navigatorToolbar.addNavegatorToolbarListener(errorToolbar);
		executionModeToolbar.addExecutionModeListener(errorToolbar);
		executionModeToolbar.addExecutionModeListener(commandsMenu);
		navigatorToolbar.addNavegatorToolbarListener(executionModeToolbar);
		zoomToolbar.addZoomToolbarListener(unifilarWidget);
		executionModeToolbar.addExecutionModeListener(this);
		executionModeToolbar.addExecutionModeListener(unifilarToolbar);
		executionModeToolbar.addExecutionModeListener(statusToolbar);
		executionModeToolbar.addExecutionModeListener(treinamentToolbar);

		unifilarToolbar.add(navigatorToolbar);
		unifilarToolbar.add(executionModeToolbar);
		unifilarToolbar.add(treinamentToolbar);
		unifilarToolbar.add(zoomToolbar);
		unifilarToolbar.add(errorToolbar);
		// Built with the drawing widget it puts diagnostic effects on. It sits in the bottom
		// status row, not in the top bar.
		diagnosticToolbar = new DiagnosticToolbar(unifilarWidget);
		unifilarToolbar.add(createWindowsMenu());

		// Properties sit on the east at 220 px and are collapsible. The script grid sits on the
		// south at 160 px with a splitter, hidden until a mode other than real time shows it.
		BorderLayoutData east = new BorderLayoutData(220);
		east.setMargins(new Margins(0, 0, 0, 4));
		east.setCollapsible(true);
		container.setEastWidget(propertiesGrid, east);
		container.setCenterWidget(unifilarWidget);
		BorderLayoutData script = new BorderLayoutData(160);
		script.setCollapsible(true);
		script.setSplit(true);
		container.setSouthWidget(scriptGrid, script);
		container.hide(LayoutRegion.SOUTH);
		VerticalLayoutContainer window = new VerticalLayoutContainer();
		// The top bar is 36 px high and the status row 28 px. A width of 1 fills the width, and a
		// height of 1 gives the diagram container the height left over.
		window.add(unifilarToolbar, new VerticalLayoutData(1, 36));
		window.add(container, new VerticalLayoutData(1, 1));
		HorizontalPanel status = new HorizontalPanel();
		status.add(statusToolbar);
		status.add(diagnosticToolbar);
		window.add(status, new VerticalLayoutData(1, 28));
		setWidget(window);

		addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				// Hiding only stops the polling; the diagnostic bar leaves its servers itself when
				// it is unloaded.
				realTimeTimer.cancel();
			}
		});

		// Set last, once every listener above is registered.
		executionModeToolbar.setMode(mode);
	}

	public ExecutionModeToolbar getExecutionModeToolbar() {
		return executionModeToolbar;
	}

	public TreinamentToolbar getTreinamentToolbar() {
		return treinamentToolbar;
	}

	/**
	 * The training bar: saves the training edited and, in a session, takes observations, finishes
	 * or cancels it.
	 */
	private TreinamentToolbar createTreinamentToolbar() {
		// Reads the window's current snapshot, training, states and diagram at call time, so each
		// save uses the values of that moment.
		return new TreinamentToolbar() {
			@Override
			public long getSnapshotId() {
				return snapshotId;
			}

			@Override
			public Long getTreinamentId() {
				return treinamentId;
			}

			@Override
			public String getCurrentStatesId() {
				return currentStatesId;
			}

			@Override
			public String getCurrentUnifilar() {
				// The path of the diagram chosen in the navigator; it needs a diagram to have been
				// chosen.
				return currentElement.getPath();
			}

			@Override
			public void finishTreinament() {
				// Finish and cancel both end the session on the server. The status word goes to
				// sessionEnded for its message.
				ViewerServices.getInstance().getService().finishTreinamentSession(sessionId, sessionEnded("finalizada"));
			}

			@Override
			public void cancelTreinament() {
				ViewerServices.getInstance().getService().cancelTreinamentSession(sessionId, sessionEnded("cancelada"));
			}

			@Override
			public void insertObservation() {
				// The saved observation is fetched first so the prompt opens with it for editing.
				// OK closes the prompt and sends the text area's text for the session.
				ViewerServices.getInstance().getService().getObservationTreinamentSession(sessionId, new ApplicationCallback<String>() {
					@Override
					public void onSuccess(String observation) {
						final TextArea text = new TextArea();
						text.setValue(observation);
						new Prompt() {
							@Override
							protected void mountLayout() {
								setHeadingText("Observações da Sessão");
								setWidget(new FieldLabel(text, "Observação"));
							}

							@Override
							protected void onOk() {
								hide();
								ViewerServices.getInstance().getService().insertObservationTreinamentSession(sessionId, text.getText(), new ApplicationCallback<Void>() {
									@Override
									public void onSuccess(Void result) {
									}
								});
							}
						}.show();
					}
				});
			}

			@Override
			public void createTreinament(final String name, final String description) {
				// The id returned becomes treinamentId, so getTreinamentId no longer returns null
				// for this training.
				ViewerServices.getInstance().getService().createTreinament(getSnapshotId(), name, getCurrentUnifilar(), description, currentStatesId, new ApplicationCallback<Long>() {
					@Override
					public void onSuccess(Long id) {
						treinamentId = id;
						saved(name, description);
					}
				});
			}

			@Override
			public void updateTreinament(final String name, final String description) {
				ViewerServices.getInstance().getService().updateTreinament(treinamentId, name, getCurrentUnifilar(), description, currentStatesId, new ApplicationCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						saved(name, description);
					}
				});
			}

			// Shows the saved name and description on the bar and confirms the save.
			private void saved(String name, String description) {
				setTreinamentName(name);
				setTreinamentDescription(description);
				MessageBoxUtil.info("Treinamento", "Treinamento '" + name + "' salvo!");
			}
		};
	}

	/**
	 * Closes the window once its session ends, as its commands would no longer be logged.
	 */
	private ApplicationCallback<Void> sessionEnded(final String status) {
		return new ApplicationCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// The window is hidden before the message, which also stops the real-time timer.
				hide();
				MessageBoxUtil.info("Sessão de treinamento", "Sessão de treinamento " + status + "!");
			}
		};
	}

	@Override
	public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) {
		// The heading names the mode with the title it reports.
		setHeadingText("Diagnósticos Tempo Real - " + mode.getTitle());
		// Real time hides the script grid; every other mode shows it.
		if (mode.isRealTime()) {
			container.hide(LayoutRegion.SOUTH);
		} else {
			container.show(LayoutRegion.SOUTH);
		}
		// Modes for which isInitRealTime holds poll every REAL_TIME_INTERVAL ms; any other mode
		// cancels the timer. GWT's scheduleRepeating replaces an earlier schedule, so repeated
		// mode changes never run two polls.
		if (mode.isInitRealTime()) {
			realTimeTimer.scheduleRepeating(REAL_TIME_INTERVAL);
		} else {
			realTimeTimer.cancel();
		}
	}

	/**
	 * The menu of the windows that open from the diagram window.
	 */
	private TextButton createWindowsMenu() {
		// Each entry opens another desktop window, or the password form, through menuItem.
		Menu menu = new Menu();
		menu.add(menuItem("Buscar snapshots", ViewerIcons.INSTANCE.getMenuSearchSnapshot(), new Command() {
			@Override
			public void execute() {
				SnapshotOptionsWindow.getInstance().openInDesktop();
			}
		}));
		menu.add(menuItem("Treinamentos", ViewerIcons.INSTANCE.formImage(), new Command() {
			@Override
			public void execute() {
				new TreinamentSearchWindow().openInDesktop();
			}
		}));
		menu.add(menuItem("Usuários", ViewerIcons.INSTANCE.desktopUsuario(), new Command() {
			@Override
			public void execute() {
				new UserManagerWindow().openInDesktop();
			}
		}));
		menu.add(menuItem("Alterar senha", ViewerIcons.INSTANCE.formImage(), new Command() {
			@Override
			public void execute() {
				new ChangePasswordUserForm();
			}
		}));
		menu.add(menuItem("Auditoria", ViewerIcons.INSTANCE.getMenuAuditoria(), new Command() {
			@Override
			public void execute() {
				new AuditWindow().openInDesktop();
			}
		}));
		menu.add(menuItem("Erros", ViewerIcons.INSTANCE.statusError(), new Command() {
			@Override
			public void execute() {
				// With no diagram drawn, the error window opens unfiltered. With one drawn, it is
				// limited to that diagram's substations and name.
				if (currentUnifilar == null) {
					new ErrorWindow().openInDesktop();
				} else {
					new ErrorWindow(currentUnifilar.getSubstationsCode(), currentElement.getName(), ErrorsMode.UNIFILAR_ERRORS).openInDesktop();
				}
			}
		}));
		TextButton button = new TextButton("Menu");
		button.setMenu(menu);
		return button;
	}

	/**
	 * Wraps a command in a menu item that runs it when the item is selected.
	 */
	private MenuItem menuItem(String text, ImageResource icon, final Command command) {
		MenuItem item = new MenuItem(text, icon);
		item.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				command.execute();
			}
		});
		return item;
	}

	/**
	 * Edition: a snapshot of the real-time states, its working and initial states and a script,
	 * then the working states shown in the given mode.
	 */
	private void startEdition(final ExecutionModeToolbar.Mode mode) {
		// The waiting screen opened here is closed at the end of the chain by showStates, or by
		// the diagram load it starts. Each server call starts only in the success callback of the
		// one before.
		WaitingScreen.open("Iniciando edição");
		ViewerServices.getInstance().getService().createSnapshot(new ApplicationCallback<Long>() {
			@Override
			public void onSuccess(Long id) {
				snapshotId = id;
				// The first states made from the new snapshot become the working ones; startScript
				// makes the second, initial set.
				ViewerServices.getInstance().getService().createStates(snapshotId, new ApplicationCallback<String>() {
					@Override
					public void onSuccess(String id) {
						currentStatesId = id;
						startScript(mode);
					}
				});
			}
		});
	}

	/**
	 * Creates the initial states and the script of the snapshot, then shows the current states in
	 * the given mode.
	 */
	private void startScript(final ExecutionModeToolbar.Mode mode) {
		// Both calls use snapshotId, so it must be set before this runs, as both constructors and
		// startEdition ensure.
		ViewerServices.getInstance().getService().createStates(snapshotId, new ApplicationCallback<String>() {
			@Override
			public void onSuccess(String id) {
				initialStatesId = id;
				ViewerServices.getInstance().getService().createScript(snapshotId, new ApplicationCallback<Long>() {
					@Override
					public void onSuccess(Long id) {
						// The script grid gets the new script's id before any command can record
						// into it, and shows the script against the current states.
						scriptGrid.setScriptId(id);
						scriptGrid.reloadGrid(currentStatesId, null);
						errorToolbar.setEnabledButtons();
						// A null mode, from the snapshot constructor, stops here, since that
						// constructor opens the diagram through openLink.
						if (mode != null) {
							showStates(currentStatesId, mode);
						}
					}
				});
			}
		});
	}

	private void showStates(String statesId, ExecutionModeToolbar.Mode mode) {
		// The field changes before the mode, so the listeners of the mode change and the reload
		// both see the new states.
		this.statesId = statesId;
		executionModeToolbar.setMode(mode);
		// With no diagram chosen yet, only the waiting screen is closed. Otherwise the diagram is
		// reloaded, keeping zoom and pan.
		if (currentElement != null) {
			loadUnifilar(true);
		} else {
			WaitingScreen.close();
		}
	}

	/**
	 * Saves the snapshot with the current states; saving as another name refuses a name already
	 * taken.
	 */
	private void save(final boolean saveAs) {
		final TextField name = new TextField();
		final TextField comment = new TextField();
		// The name can be edited only in Save As, or when the snapshot has never been named; a
		// plain Save keeps the current name.
		name.setValue(snapshotName);
		name.setEnabled(saveAs || snapshotName == null);
		new Prompt() {
			@Override
			protected void mountLayout() {
				setHeadingText(saveAs ? "Salvar snapshot como" : "Salvar snapshot");
				VerticalLayoutContainer fields = new VerticalLayoutContainer();
				fields.add(new FieldLabel(name, "Nome"));
				fields.add(new FieldLabel(comment, "Comentário"));
				setWidget(fields);
			}

			@Override
			protected void onOk() {
				final String snapshot = name.getCurrentValue();
				// A null name or comment, or no diagram chosen, brings an alert and returns before
				// hide, so the prompt stays open to be completed.
				if (snapshot == null || comment.getCurrentValue() == null || currentElement == null) {
					MessageBoxUtil.alert("Alerta", "Preencha todos os campos!");
					return;
				}
				hide();
				// Both paths end here. The returned id becomes the window's snapshot, so later
				// saves go to it, and Save As is enabled.
				ApplicationCallback<Long> saved = new ApplicationCallback<Long>() {
					@Override
					public void onSuccess(Long id) {
						snapshotId = id;
						snapshotName = snapshot;
						executionModeToolbar.enableSaveAs();
						MessageBoxUtil.info("Snapshot", "Snapshot '" + snapshot + "' salvo!");
					}
				};
				if (!saveAs) {
					ViewerServices.getInstance().getService().saveSnapshot(snapshotId, snapshot, currentElement.getPath(), comment.getCurrentValue(), saved);
					return;
				}
				// Save As first checks the name. A name in use only alerts, with nothing saved.
				ViewerServices.getInstance().getService().existsSnapshotWithName(snapshot, new ApplicationCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean exists) {
						if (exists) {
							MessageBoxUtil.alert("Alerta", "Já existe um snapshot com o nome '" + snapshot + "'!");
						} else {
							ViewerServices.getInstance().getService().saveAsSnapshot(snapshotId, snapshot, currentElement.getPath(), comment.getCurrentValue(), saved);
						}
					}
				});
			}
		}.show();
	}

	/**
	 * The right-click commands on the working states; each one is recorded in the script.
	 */
	private CommandsRightClickMenu createCommandsMenu() {
		return new CommandsRightClickMenu(unifilarWidget) {
			@Override
			public void abrir(List<String> equipmentNames) {
				// Each command takes the COMMAND lock before calling the server; the failure
				// callbacks below release it.
				lock.lock(UnifilarLock.LockType.COMMAND);
				// The executor checks and runs the opening on the working states and records it in
				// the script; its afterCommand then refreshes.
				commandsExecutor.checkAndOpen(equipmentNames, statesId, scriptGrid.getScriptId(), UnifilarLock.LockType.COMMAND);
			}

			@Override
			public void fechar(List<String> equipmentNames) {
				lock.lock(UnifilarLock.LockType.COMMAND);
				commandsExecutor.checkAndClose(equipmentNames, statesId, scriptGrid.getScriptId(), UnifilarLock.LockType.COMMAND);
			}

			@Override
			public void impedir(List<String> equipmentNames) {
				lock.lock(UnifilarLock.LockType.COMMAND);
				// Blocking and releasing flags go straight to the server. commandCallback
				// refreshes the states and reloads the script after success.
				ViewerServices.getInstance().getService().setImpedido(equipmentNames, statesId, scriptGrid.getScriptId(), commandCallback());
			}

			@Override
			public void removerImpedimento(List<String> equipmentNames) {
				lock.lock(UnifilarLock.LockType.COMMAND);
				ViewerServices.getInstance().getService().setNaoImpedido(equipmentNames, statesId, scriptGrid.getScriptId(), commandCallback());
			}

			@Override
			public void definirLiberado(List<String> equipmentNames) {
				lock.lock(UnifilarLock.LockType.COMMAND);
				ViewerServices.getInstance().getService().definirLiberado(equipmentNames, statesId, scriptGrid.getScriptId(), commandCallback());
			}

			@Override
			public void definirNaoLiberado(List<String> equipmentNames) {
				lock.lock(UnifilarLock.LockType.COMMAND);
				ViewerServices.getInstance().getService().definirNaoLiberado(equipmentNames, statesId, scriptGrid.getScriptId(), commandCallback());
			}

			@Override
			public void liberar(List<String> equipmentNames, List<SwitchFilterGWT> filters) {
				// Liberate and normalize take no lock here. They first ask which filters apply,
				// and the lock is taken by generate.
				ViewerServices.getInstance().getService().getLiberateFilters(equipmentNames, statesId, filters, filtersCallback(true, equipmentNames, filters));
			}

			@Override
			public void normalizar(List<String> equipmentNames, List<SwitchFilterGWT> filters) {
				ViewerServices.getInstance().getService().getNormalizeFilters(equipmentNames, statesId, filters, filtersCallback(false, equipmentNames, filters));
			}

			@Override
			public void transferir(final List<String> equipmentNames) {
				// Confirmation is asked when the diagram has errors. Once the transfer sequence is
				// generated, generating the transfer protection is offered as a second locked
				// command.
				ErrorAlertWindow.confirm(currentUnifilar.getErrors(), new Command() {
					@Override
					public void execute() {
						lock.lock(UnifilarLock.LockType.COMMAND);
						ViewerServices.getInstance().getService().transferir(equipmentNames, statesId, scriptGrid.getScriptId(), new SequenceCallback() {
							@Override
							public void onSuccess(SwitchingSequenceGWT sequence) {
								// The parent callback redraws and shows the generation log before
								// the protection question opens.
								super.onSuccess(sequence);
								new ConfirmBox("Transferência", "Gerar a proteção de transferência?") {
									@Override
									protected void onConfirm() {
										lock.lock(UnifilarLock.LockType.COMMAND);
										ViewerServices.getInstance().getService().generateTransferProtection(statesId, scriptGrid.getScriptId(), 0, commandCallback());
									}
								}.show();
							}
						});
					}
				});
			}
		};
	}

	/**
	 * Asks the filters that apply, then generates the sequence with the filters chosen.
	 */
	private ApplicationCallback<List<SwitchFilterEnumGWT>> filtersCallback(final boolean liberate, final List<String> equipmentNames, final List<SwitchFilterGWT> filters) {
		return new ApplicationCallback<List<SwitchFilterEnumGWT>>() {
			@Override
			public void onSuccess(List<SwitchFilterEnumGWT> filtersEnum) {
				// An empty list means nothing to choose, so generation runs with the filters
				// given. Otherwise FilterWindow is built for the first equipment, and the given
				// filters are appended to the ones chosen there.
				if (filtersEnum.isEmpty()) {
					generate(liberate, equipmentNames, filters);
				} else {
					new FilterWindow(equipmentNames.get(0), statesId, filtersEnum) {
						@Override
						public void onFiltersSelected(List<SwitchFilterGWT> selected) {
							selected.addAll(filters);
							generate(liberate, equipmentNames, selected);
						}
					};
				}
			}
		};
	}

	/**
	 * Generates the sequence, once the user agrees when the diagram has errors.
	 */
	private void generate(final boolean liberate, final List<String> equipmentNames, final List<SwitchFilterGWT> filters) {
		ErrorAlertWindow.confirm(currentUnifilar.getErrors(), new Command() {
			@Override
			public void execute() {
				lock.lock(UnifilarLock.LockType.COMMAND);
				// liberate true runs liberar; false runs normalizar. Both get the same states,
				// script and filters.
				if (liberate) {
					ViewerServices.getInstance().getService().liberar(equipmentNames, statesId, scriptGrid.getScriptId(), filters, new SequenceCallback());
				} else {
					ViewerServices.getInstance().getService().normalizar(equipmentNames, statesId, scriptGrid.getScriptId(), filters, new SequenceCallback());
				}
			}
		});
	}

	/**
	 * Shows the log of a generated switching sequence, whose steps are already in the states.
	 */
	private class SequenceCallback extends ApplicationCallback<SwitchingSequenceGWT> {
		@Override
		public void onSuccess(SwitchingSequenceGWT sequence) {
			// Redraws the changed elements and reloads the script first. The newlines in the log
			// become br tags so each log line shows on a line of its own.
			afterCommand();
			MessageBoxUtil.info("Manobras geradas", sequence.getGenerationLog().replace("\n", "<br>"));
		}

		@Override
		public void onFailure(Throwable caught) {
			// On failure no reload follows, so the COMMAND lock is released here before the usual
			// failure handling.
			lock.unlock(UnifilarLock.LockType.COMMAND);
			super.onFailure(caught);
		}
	}

	private ApplicationCallback<Void> commandCallback() {
		// A fresh callback per command. Success refreshes through afterCommand; failure releases
		// the COMMAND lock.
		return new ApplicationCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				afterCommand();
			}

			@Override
			public void onFailure(Throwable caught) {
				lock.unlock(UnifilarLock.LockType.COMMAND);
				super.onFailure(caught);
			}
		};
	}

	/**
	 * Redraws the elements whose state changed, then reloads the script against the same states
	 * with the COMMAND lock type.
	 */
	private void afterCommand() {
		refreshStates();
		scriptGrid.reloadGrid(statesId, UnifilarLock.LockType.COMMAND);
	}

	/**
	 * Asks the states of the drawn equipment again and redraws those that changed.
	 */
	private void refreshStates() {
		// A training edited may be saved once its states change.
		treinamentToolbar.setEnableTextButton();
		// Asks only for the names of the drawn diagram, against the states shown. It needs a
		// diagram loaded.
		ViewerServices.getInstance().getService().getEquipmentProperties(currentUnifilar.getElementNames(), statesId, new ApplicationCallback<Map<String, Map<EquipmentPropertyEnumGWT, Boolean>>>() {
			@Override
			public void onSuccess(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> properties) {
				// No measurements map is passed, so measurement texts stay. Only the elements
				// whose drawn state changed are redrawn.
				for (UnifilarElementGWT element : applyStates(properties, null)) {
					element.draw(unifilarWidget, executionModeToolbar);
				}
				propertiesGrid.reloadPropertiesTable(unifilarWidget.getSelectedEquipNames(), statesId);
			}
		});
	}

	@Override
	public void navigationChanged(NavigatorToolbarElement element) {
		// A diagram chosen in the navigator is drawn without keeping the previous zoom and pan.
		currentElement = element;
		loadUnifilar(false);
	}

	/**
	 * Opens the diagram a line terminal or a text links to.
	 */
	private void openLink(String unifilarPath) {
		// The navigator moves first. The window follows only when the server answers with a named
		// element, so a path with no diagram changes nothing else.
		navigatorToolbar.goTo(unifilarPath);
		ViewerServices.getInstance().getService().getInfoUnifilar(unifilarPath, new ApplicationCallback<NavigatorToolbarElement>() {
			@Override
			public void onSuccess(NavigatorToolbarElement element) {
				if (element.getName() != null) {
					navigationChanged(element);
				}
			}
		});
	}

	/**
	 * Draws the current diagram with the states of its equipment; keepFocus keeps zoom and pan.
	 */
	private void loadUnifilar(final boolean keepFocus) {
		WaitingScreen.open("Carregando unifilar");
		ViewerServices.getInstance().getService().getUnifilar(currentElement.getRegional(), currentElement.getName(), currentElement.getPath(), new ApplicationCallback<UnifilarGWT>() {
			@Override
			public void onSuccess(final UnifilarGWT unifilar) {
				ViewerServices.getInstance().getService().getEquipmentProperties(unifilar.getElementNames(), statesId, new ApplicationCallback<Map<String, Map<EquipmentPropertyEnumGWT, Boolean>>>() {
					@Override
					public void onSuccess(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> properties) {
						// currentUnifilar changes only once both answers arrive, so the old
						// diagram stays current until then. It must be set before applyStates,
						// which walks its elements.
						currentUnifilar = unifilar;
						applyStates(properties, null);
						// Effects are taken off the drawing still shown, the new diagram is drawn,
						// and the effects are drawn on it again, the order DiagnosticToolbar's two
						// methods are meant for.
						diagnosticToolbar.removeEffects();
						unifilarWidget.draw(unifilar, keepFocus);
						diagnosticToolbar.drawEffects();
						zoomToolbar.setNamesToSearch(unifilar);
						zoomToolbar.setEnableZoomTextButtons(true);
						statusToolbar.reload();
						WaitingScreen.close();
					}
				});
			}
		});
	}

	/**
	 * Asks the real-time states; a failed collect turns the window offline, a good one back online
	 * with the changed elements redrawn.
	 */
	private void collectRealTime() {
		// The timer may fire before any diagram is loaded; then nothing is asked.
		if (currentUnifilar == null) {
			return;
		}
		ViewerServices.getInstance().getService().getRealTimeCollect(currentElement.getRegional(), statesId, new ApplicationCallback<RealTimeCollectGWT>() {
			@Override
			public void onSuccess(RealTimeCollectGWT collect) {
				// Any answer shows the session is alive again, so a later expiry is reported anew.
				sessionExpired = false;
				// A collect the server could not make switches to REAL_TIME_OFFLINE and leaves the
				// drawing as it is. The next good collect sets REAL_TIME again.
				if (!collect.getSuccess()) {
					executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME_OFFLINE);
					return;
				}
				executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME);
				// Both the states and the measurement values are applied; only the elements that
				// changed are redrawn.
				for (UnifilarElementGWT element : applyStates(collect.getEquipProperties(), collect.getMeasurementsValues())) {
					element.draw(unifilarWidget, executionModeToolbar);
				}
				statusToolbar.reload();
			}

			@Override
			public void onFailure(Throwable caught) {
				// An expired session is reported once and the mode is left as it is. Every other
				// failure only marks the window offline, with no message.
				if (caught instanceof ExpiredSessionException) {
					// The session is asked for once; the polling goes on after the new sign-in.
					if (!sessionExpired) {
						sessionExpired = true;
						super.onFailure(caught);
					}
				} else {
					executionModeToolbar.setMode(ExecutionModeToolbar.Mode.REAL_TIME_OFFLINE);
				}
			}
		});
	}

	/**
	 * Gives the drawn elements the states and measurement values received, and returns those
	 * whose drawing changed.
	 */
	private List<UnifilarElementGWT> applyStates(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> properties, Map<String, String> measurements) {
		// Elements missing from the properties map keep their states. Only the elements whose
		// drawn-state string differs afterwards are returned, in diagram order.
		List<UnifilarElementGWT> changed = new LinkedList<UnifilarElementGWT>();
		for (UnifilarElementGWT element : currentUnifilar.getElements()) {
			Map<EquipmentPropertyEnumGWT, Boolean> states = properties.get(element.getName());
			// The drawn state is taken before the update and compared after it, to pick out the
			// elements to redraw.
			String before = drawnState(element);
			if (states != null) {
				element.setExistsInTheTopology(states.get(EquipmentPropertyEnumGWT.IS_IN_THE_TOPOLOGY));
				element.setSupervised(states.get(EquipmentPropertyEnumGWT.SUPERVISED));
				element.setImpedido(states.get(EquipmentPropertyEnumGWT.BLOCKED));
				element.setLiberado(states.get(EquipmentPropertyEnumGWT.RELEASED));
				// An element can be selected only while it is in the topology.
				element.setSelectable(element.isExistsInTheTopology());
				// Only switches carry the open state.
				if (element instanceof SwitchGWT) {
					((SwitchGWT) element).setOpen(states.get(EquipmentPropertyEnumGWT.OPEN));
				}
			}
			// A measurement's text changes only when a measurements map is given and holds the
			// element's name. refreshStates and loadUnifilar pass null, so their texts stay.
			if (element instanceof MeasurementGWT && measurements != null && measurements.containsKey(element.getName())) {
				((MeasurementGWT) element).setText(measurements.get(element.getName()));
			}
			if (!before.equals(drawnState(element))) {
				changed.add(element);
			}
		}
		return changed;
	}

	private String drawnState(UnifilarElementGWT element) {
		String text = (element instanceof MeasurementGWT) ? ((MeasurementGWT) element).getText() : "";
		// Concatenates the colour, the blocked, released and selectable flags and any measurement
		// text. For example, colour C with flags false, false, true and no text gives C +
		// "falsefalsetrue". If the released flag turns true, the string becomes C +
		// "falsetruetrue", so the element is redrawn.
		return element.getColor() + element.isImpedido() + element.isLiberado() + element.isSelectable() + text;
	}
}
