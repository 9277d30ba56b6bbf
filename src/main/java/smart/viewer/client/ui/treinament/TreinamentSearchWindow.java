/*
 * Shows a desktop window with two tabs of training grids: the instructor tab holds the list from
 * getTreinamentsCreatedByUser, and the student tab holds the list from getAllTreinaments. Each tab
 * gets a bottom toolbar whose buttons check for a selected row and then chain asynchronous service
 * calls. That chain is a snapshot lookup, then state creation, and finally a maximized diagram
 * window opened in edition or session mode. Session buttons open a SessionTreinamentSearchWindow
 * kept in the shared session field, and its own toolbar reads that field on each click. Export
 * buttons turn lists into comma-separated text shown in an ExportTextWindow.
 */
package smart.viewer.client.ui.treinament;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.List;

import smart.viewer.client.model.snapshot.SnapshotPropertyGWT;
import smart.viewer.client.model.snapshot.SnapshotTypeGWT;
import smart.viewer.client.model.treinament.SessionTreinamentGWT;
import smart.viewer.client.model.treinament.TreinamentGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarWindow;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.util.ExportTextWindow;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class TreinamentSearchWindow extends DesktopWindow {

	/**
	 * Passed as true for the instructor tab and negated for the student tab; it controls the
	 * session button label and whether a remove button is added.
	 */
	private static final boolean IS_INSTRUCTOR = true;
	private static final int WIDTH = 750;
	private static final int HEIGHT = 400;	
	private TreinamentGrid myTreinamentsGrid;
	private TreinamentGrid otherTreinamentsGrid;
	/**
	 * Holds the most recently opened session window; every session toolbar handler reads this
	 * field when clicked, so all act on the last window opened from either tab.
	 */
	private SessionTreinamentSearchWindow session;

	
	public TreinamentSearchWindow() {

		this.setPixelSize(WIDTH, HEIGHT);
		this.setMinHeight(HEIGHT);
		this.setMinWidth(WIDTH);
		this.setHeadingText("Treinamentos");
		this.setMinimizable(true);
		this.setMaximizable(true);
		this.myTreinamentsGrid =  new TreinamentGrid();
		this.otherTreinamentsGrid = new TreinamentGrid();
		// Only the instructor grid is loaded here; the student grid stays empty until its refresh
		// button is pressed.
		this.loadMyTreinaments();
		this.startLayout();
	}

	private void startLayout() {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setBodyBorder(false);
		contentPanel.setBorders(false);
		contentPanel.setHeaderVisible(false);
		
		TabPanel tabPanel = new TabPanel();
		tabPanel.setBodyBorder(false);
		tabPanel.setBorders(false);
		tabPanel.add(myTreinamentsGrid, "Instrutor");
		tabPanel.add(otherTreinamentsGrid, "Aluno");
		// Each grid is a ContentPanel, so the toolbar goes into its button bar.
		myTreinamentsGrid.addButton(getBottomButtonsMyTreinaments());
		otherTreinamentsGrid.addButton(getBottomButtonsOtherTreinaments());
		
		contentPanel.add(tabPanel);
		
		this.add(contentPanel);
	}
	
	/**
	 * Starts the student flow: fetch the snapshot, then createStates, then open the diagram in
	 * current session mode. The name and description are carried through the closures.
	 */
	private void openSessionTreinament(long snapshotId, String name, String description) {
	
		ViewerServices.getInstance().getService().getSnapshot(snapshotId, callbackOpenSessionTreinament(name, description));
	}
	
	/**
	 * Same chain as openSessionTreinament, but it ends in training edition mode.
	 */
	private void openUnifilarTreinamentEdition(long snapshotId, String name, String description) {
		
		ViewerServices.getInstance().getService().getSnapshot(snapshotId, callbackTreinamentEdition(name, description));
	}
	
	private void createStates(Long id, ApplicationCallback<String> callback) {
		ViewerServices.getInstance().getService().createStates(id, callback);
	}
	
	private ApplicationCallback<SnapshotPropertyGWT> callbackOpenSessionTreinament(
			final String name, final String description) {
		return new ApplicationCallback<SnapshotPropertyGWT>() {
			
			@Override
			public void onSuccess(SnapshotPropertyGWT result) {
				// The snapshot's own id, path and name come from this reply, while the training
				// name and description come from the selected row.
				createStates(result.getId(), callBackOpenSessionTreinament(result.getId(), result.getUnifilarPath(), result.getName(), name, description));
			}
		};
	}
	
	private ApplicationCallback<SnapshotPropertyGWT> callbackTreinamentEdition(
			final String name, final String description) {
		return new ApplicationCallback<SnapshotPropertyGWT>() {
			
			@Override
			public void onSuccess(SnapshotPropertyGWT result) {
				createStates(result.getId(), callBackTreinamentEdition(result.getId(), result.getUnifilarPath(), result.getName(), name, description));
			}
		};
	}
	
	private ApplicationCallback<String> callBackTreinamentEdition(
			final long snapshotId, final String unifilarPath, final String snapshotName, 
			final String treinamentName, final String description) {
		return new ApplicationCallback<String>() {
			
			@Override
			public void onSuccess(String idStates) {
				
				// Runs after createStates returns the states id. The window is opened before its
				// toolbars are filled. The edition target is the instructor grid's selection read
				// now, when the reply arrives, so that row is expected to still be selected.
				UnifilarWindow window = 
						new UnifilarWindow(snapshotId, idStates, unifilarPath, snapshotName, 
								SnapshotTypeGWT.TREINAMENT, ExecutionModeToolbar.Mode.TREINAMENT_EDITION_MODE);
				window.openInDesktop();
				window.getTreinamentToolbar().setTreinamentName(treinamentName);
				window.getTreinamentToolbar().setTreinamentDescription(description);
				window.getExecutionModeToolbar().goToTreinamentEdition(myTreinamentsGrid.getRowSelected().getId());
				window.maximize();
			}
		};
	}
	
	private ApplicationCallback<String> callBackOpenSessionTreinament(final long snapshotId, final String unifilarPath, final String snapshotName, 
			final String treinamentName, final String description) {
		return new ApplicationCallback<String>() {
			
			@Override
			public void onSuccess(String idStates) {
				
				UnifilarWindow window = 
						new UnifilarWindow(snapshotId, idStates, unifilarPath, snapshotName, 
								SnapshotTypeGWT.TREINAMENT, ExecutionModeToolbar.Mode.CURRENT_SESSION_TREINAMENT_MODE);
				window.openInDesktop();
				window.getTreinamentToolbar().setTreinamentName(treinamentName);
				window.getTreinamentToolbar().setTreinamentDescription(description);
				// The session target comes from the student grid's selection at reply time.
				window.getExecutionModeToolbar().goToSessionTreinament(otherTreinamentsGrid.getRowSelected().getId());
				window.maximize();
			}
		};
	}
	
	private ToolBar getBottomButtonsMyTreinaments() {
		ToolBar toolbarBottom = new ToolBar();
		TextButton editarButton = new TextButton("Editar");
		TextButton viewSession = new TextButton("Sessões do Treinamento");
		TextButton removeButton = new TextButton("Remover");
		TextButton exportButton = new TextButton("Exportar");
		TextButton createTreinament = new TextButton("Criar Treinamento");
		TextButton refreshButton = new TextButton("Atualizar");
		
		editarButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// The button does nothing without a selection; the helper it calls reads the
				// selected row three times and needs it non-null.
				if (myTreinamentsGrid.getRowSelected() != null) {
					openUnifilarTreinamentEdition();
				}			
			}
		});
		
		viewSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				if (myTreinamentsGrid.getRowSelected() != null) {
					// Replaces the shared session field, so session toolbar handlers now act on
					// this new window.
					session = new SessionTreinamentSearchWindow(myTreinamentsGrid.getRowSelected().getId(), IS_INSTRUCTOR);
					session.getMainPanel().addButton(getSessionTreinamentBottomButtons(IS_INSTRUCTOR));
					session.openInDesktop();
				}
			}
		});
		
		createTreinament.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				new CreateTreinament();
			}
		});
		
		removeButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				if (myTreinamentsGrid.getRowSelected() != null) {
					
					WaitingScreen.open("Removendo treinamento");
					// On success the waiting screen is closed and the instructor list is reloaded,
					// so the removed row disappears.
					ViewerServices.getInstance().getService().removeTreinament(myTreinamentsGrid.getRowSelected().getId(), new ApplicationCallback<Void>() {
						
						@Override
						public void onSuccess(Void result) {
							WaitingScreen.close();
							MessageBoxUtil.info("Informação", "Treino removido com sucesso!");
							loadMyTreinaments();
							
						}
					});
				}
				
			}
		});
		
		refreshButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				loadMyTreinaments();
			}
		});
		
		exportButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				exportTreinamentByUser();
			}
		});
		
		toolbarBottom.add(createTreinament);
		toolbarBottom.add(editarButton);
		toolbarBottom.add(viewSession);
		toolbarBottom.add(removeButton);
		toolbarBottom.add(refreshButton);
		toolbarBottom.add(exportButton);
		
		return toolbarBottom;
	}
	
	/**
	 * Opens the waiting screen, then passes the selected row's snapshot id, name and description
	 * into the service chain.
	 */
	private void openUnifilarTreinamentEdition() {
		
		WaitingScreen.open("Carregando");
		openUnifilarTreinamentEdition(myTreinamentsGrid.getRowSelected().getSnapshotId(), myTreinamentsGrid.getRowSelected().getName(), myTreinamentsGrid.getRowSelected().getDescription());
		
	}
	
	private ToolBar getBottomButtonsOtherTreinaments() {
		ToolBar toolbarBottom = new ToolBar();
		TextButton createSession = new TextButton("Realizar Nova Sessão");
		TextButton viewSession = new TextButton("Sessões do Treinamento");		
		TextButton exportButton = new TextButton("Exportar");
		TextButton refreshButton = new TextButton("Atualizar");
		
		createSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				if (otherTreinamentsGrid.getRowSelected() != null) {
				
					openTreinamentSession();
				}
			}
		});
		
		viewSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				if (otherTreinamentsGrid.getRowSelected() != null) {
				
					// Same window as the instructor's, but opened with the student flag, which
					// gives a view label and no remove button.
					session = new SessionTreinamentSearchWindow(otherTreinamentsGrid.getRowSelected().getId(), !IS_INSTRUCTOR);
					session.getMainPanel().addButton(getSessionTreinamentBottomButtons(!IS_INSTRUCTOR));
					session.openInDesktop();
				}
				
			}
		});
		
		refreshButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				loadOtherTreinaments();
			}
		});
		
		exportButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				exportAllTreinaments();
			}
		});
		
		toolbarBottom.add(createSession);
		toolbarBottom.add(viewSession);
		toolbarBottom.add(refreshButton);
		toolbarBottom.add(exportButton);
				
		return toolbarBottom;
	}
	
	private void openTreinamentSession() {
		
		WaitingScreen.open("Carregando");
		openSessionTreinament(otherTreinamentsGrid.getRowSelected().getSnapshotId(), otherTreinamentsGrid.getRowSelected().getName(), otherTreinamentsGrid.getRowSelected().getDescription());	
	}
	
	/**
	 * Builds the toolbar for a session window. The label and the remove button depend on
	 * isInstructor, while all handlers use the session field at click time.
	 */
	private ToolBar getSessionTreinamentBottomButtons(final boolean isInstructor) {
		ToolBar toolbarBottom = new ToolBar();
		TextButton viewInfoSession = new TextButton(isInstructor ? "Editar Sessão" : "Visualizar Sessão" );
		viewInfoSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// Passes the session window itself, so the info window can read that window's
				// selected session.
				if (session.getRowSelected() != null) {
					new InfoSessionTreinamentWindow(session, isInstructor);
				}
				
			}
		});
		
		TextButton logSession = new TextButton("Log da Sessão");
		logSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				if (session.getRowSelected() != null) {
				
					showLogSession(session);
				}
				
			}

			private void showLogSession(final SessionTreinamentSearchWindow session) {
			 final TextArea textArea = new TextArea();
				
				// Loads the training of the selected session, then builds the log text line by
				// line. Name, description and date are always added. Session and script logs are
				// added only when not blank, and observation and feedback only when not empty.
				ViewerServices.getInstance().getService().getTreinament(
						session.getRowSelected().getTreinamentId(), new ApplicationCallback<TreinamentGWT>() {

							@Override
							public void onSuccess(TreinamentGWT treinament) {
								
								String newValue = new StringBuilder("Nome: ").append(treinament.getName()).toString();
								newValue = addValue(new StringBuilder("Descrição: ").append(treinament.getDescription()).toString(), newValue);
								newValue = addValue(new StringBuilder("Data: ").append(DateTimeFormat.getFormat("dd/MM/yyyy").format(treinament.getDate())).toString(), newValue);
								newValue = addValue("Log da Sessão ",session.getRowSelected().getSessionLog(), newValue);
								newValue = addValue("Log do Roteiro ",session.getRowSelected().getSessionScriptLog(), newValue);
								
								if (!session.getRowSelected().getObservation().isEmpty()) {
									newValue = addValue("Observação:", session.getRowSelected().getObservation(), newValue);
								}
								if (!session.getRowSelected().getFeedBack().isEmpty()) {
									newValue = addValue("Feedback: ", session.getRowSelected().getFeedBack(), newValue);
								}
								
								 textArea.setValue(newValue);
								 
								 new ExportTextWindow("Sessão de Treinamento", textArea);
							}
						});

			}
		});
		
		TextButton closeWindowSession = new TextButton("Fechar");
		closeWindowSession.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				session.clear();
				session.hide();
				
			}
		});
		TextButton exportButton = new TextButton("Exportar");
		exportButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				List<SessionTreinamentGWT> sessions = session.getSessionsTreinaments();
				 final TextArea textArea = new TextArea();
				
				 // This is the header row. Each session then adds a newline and one
				 // comma-separated line, with "Não" in place of an empty feedback.
				 String newValue = "*Usuário*, *Status*, *Data*,*FeedBack*";
				 
				for (SessionTreinamentGWT sessionGWT : sessions) {
					
					// For example, a session by user u with status S and empty feedback yields the
					// line "u, S, <day/month/year date>, Não".
					newValue = addValue(new StringBuilder(String.valueOf(sessionGWT.getUserLogin())).append(", ").append(sessionGWT.getStatus()).append(", ").append(DateTimeFormat.getFormat("dd/MM/yyyy").format(sessionGWT.getDate()))
							.append(", ").append(sessionGWT.getFeedBack().isEmpty() ? "Não" : sessionGWT.getFeedBack()).toString(), newValue);
				}
				
				textArea.setValue(newValue);
				 
				 new ExportTextWindow("Sessões de Treinamentos", textArea);
			}
		});
		
		toolbarBottom.add(viewInfoSession);
		toolbarBottom.add(logSession);
		toolbarBottom.add(exportButton);
		toolbarBottom.add(closeWindowSession);
		
		if (isInstructor) {
			TextButton sessionRemove = new TextButton("Remover");
			sessionRemove.addSelectHandler(new SelectHandler() {
				
				@Override
				public void onSelect(SelectEvent event) {
					if (session.getRowSelected() != null) {
						removeSessionTreinament();
					}
					
				}

				private void removeSessionTreinament() {
					
					WaitingScreen.open("Removendo sessão de treinamento");
					
					// Removes the selected session, then closes the waiting screen, shows a
					// message and refreshes the session window's list.
					ViewerServices.getInstance().getService().removeSessionTreinament(session.getRowSelected().getId(), new ApplicationCallback<Void>() {

						@Override
						public void onSuccess(Void result) {
							WaitingScreen.close();
							MessageBoxUtil.info("Informação", "Sessão de Treinamento removido com sucesso!");		
							session.refresh();
						}
					});
			}
			});
			
			toolbarBottom.add(sessionRemove);
		}
		
		return toolbarBottom;
	}
		
		
	/**
	 * Replaces the instructor grid's rows with the list returned by getTreinamentsCreatedByUser.
	 */
	private void loadMyTreinaments() {
		ViewerServices.getInstance().getService().getTreinamentsCreatedByUser(new ApplicationCallback<List<TreinamentGWT>>() {

			@Override
			public void onSuccess(List<TreinamentGWT> result) {
					myTreinamentsGrid.setStore(result);
			}
			
		});
	}
	
	/**
	 * Fills the student grid from getAllTreinaments; only that tab's refresh button calls this.
	 */
	private void loadOtherTreinaments() {
		ViewerServices.getInstance().getService().getAllTreinaments(new ApplicationCallback<List<TreinamentGWT>>() {

			@Override
			public void onSuccess(List<TreinamentGWT> result) {
					otherTreinamentsGrid.setStore(result);
			}
			
		});
	}
	
	
	/**
	 * Appends a newline, the title and sessionLog only when sessionLog is not blank after
	 * trimming; sessionLog must be non-null. For example, title "Log da Sessão ", log "x" and text
	 * "Nome: A" give "Nome: A", a newline and "Log da Sessão x". A log of "  " leaves the text as
	 * it was.
	 */
	private String addValue(String title, String sessionLog, String newValue) {
		if (!sessionLog.trim().isEmpty()) {
			newValue = new StringBuilder(String.valueOf(newValue)).append("\n").append(title).toString();
			newValue = new StringBuilder(String.valueOf(newValue)).append(sessionLog).toString();
		}
		return newValue;
	}
	
	/**
	 * Always appends a newline and then value; String.valueOf turns a null text into "null". For
	 * example, ("b", "a") gives "a", a newline and "b".
	 */
	private String addValue(String value, String newValue) {
		
		return new StringBuilder(String.valueOf(newValue)).append("\n").append(value).toString();
	}
	
	/**
	 * Shared by both export buttons. It starts with a header row and adds one line per training
	 * with name, user, day/month/year date and the canceled, running and finished counts, then
	 * shows the text for export. An empty list yields only the header.
	 */
	private void exportTreinaments(List<TreinamentGWT> result) {

		 final TextArea textArea = new TextArea();
		
		 String newValue = "*Nome Treinamento*, *Usuário*, *Data*,*Sessões Canceladas*,*Sessões Em Execução*, *Sessões Finalizadas*";
		 
		for (TreinamentGWT treinamentGWT : result) {
			
			newValue = addValue(
					new StringBuilder(String.valueOf(treinamentGWT.getName())).append(", ").append(treinamentGWT.getUserLogin()).append(", ").append(DateTimeFormat.getFormat("dd/MM/yyyy").format(treinamentGWT.getDate()))
					.append(", ").append(treinamentGWT.getNumberOfSessionsCanceled()).append(", ").append(treinamentGWT.getNumberOfSessionsRunning()).append(", ")
					.append(treinamentGWT.getNumberOfSessionsFinished())
					.toString(), newValue);
		}
		
		textArea.setValue(newValue);
		 
		 new ExportTextWindow("Treinamentos", textArea);

	}
	
	/**
	 * Exports the same list the instructor grid loads, fetched anew rather than read from the
	 * grid.
	 */
	private void exportTreinamentByUser() {
		ViewerServices.getInstance().getService().getTreinamentsCreatedByUser(new ApplicationCallback<List<TreinamentGWT>>() {

			@Override
			public void onSuccess(List<TreinamentGWT> result) {
				exportTreinaments(result);
			}
			
		});
	}
	
	/**
	 * Exports the full list from getAllTreinaments, fetched anew.
	 */
	private void exportAllTreinaments() {
		
		ViewerServices.getInstance().getService().getAllTreinaments(new ApplicationCallback<List<TreinamentGWT>>() {

			@Override
			public void onSuccess(List<TreinamentGWT> result) {
				exportTreinaments(result);
			}
			
		});
	}
	
	
	
	
}
