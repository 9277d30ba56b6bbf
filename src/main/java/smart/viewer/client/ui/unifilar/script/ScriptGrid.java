/*
 * Shows the actions of the current switching script in a grid, listed procedure by procedure in
 * the order the server returns them. Toolbar buttons send undo, redo and new-procedure requests to
 * the server, and each success reloads the grid; undo and redo also report the changed equipment
 * through onStatesChanged. reloadGrid fetches the script by scriptId, refills the store and
 * releases the given lock, so setScriptId must be called before the first reload. Export first
 * signs in to SisRTM as the current user, then opens its form.
 */
package smart.viewer.client.ui.unifilar.script;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.command.ActionGWT;
import smart.viewer.client.model.command.ProcedureGWT;
import smart.viewer.client.model.command.ScriptGWT;
import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.rtm.FormExportToSisRTM;
import smart.viewer.client.ui.rtm.FormImportFromRTM;
import smart.viewer.client.ui.unifilar.UnifilarLock;
import smart.viewer.client.ui.util.Prompt;

/**
 * The switching script of an edition: its procedures and actions, with undo, redo and a new named
 * procedure, and its import from and export to SisRTM.
 */
public abstract class ScriptGrid extends ContentPanel {

	/**
	 * GWT.create binds each provider to the ActionGWT getter of the same name, and each provider
	 * feeds one grid column.
	 */
	interface ActionAccess extends PropertyAccess<ActionGWT> {
		ValueProvider<ActionGWT, String> procedure();

		ValueProvider<ActionGWT, String> action();

		ValueProvider<ActionGWT, String> responsible();

		ValueProvider<ActionGWT, String> auditStatus();
	}

	private static final ActionAccess props = GWT.create(ActionAccess.class);

	/**
	 * Rows are keyed by identity hash, so two equal ActionGWT objects still get separate rows.
	 */
	private final ListStore<ActionGWT> store = new ListStore<ActionGWT>(new ModelKeyProvider<ActionGWT>() {
		@Override
		public String getKey(ActionGWT item) {
			return String.valueOf(System.identityHashCode(item));
		}
	});

	private final UnifilarLock lock;

	protected final ToolBar toolBar = new ToolBar();

	/**
	 * Set through setScriptId and sent with every server call here.
	 */
	private Long scriptId;

	/**
	 * Only reloadGrid sets this, so buttons pressed before the first reload send null.
	 */
	private String statesId;

	private ScriptGWT script;

	public ScriptGrid(UnifilarLock lock) {
		this.lock = lock;
		setHeadingText("Roteiro");
		List<ColumnConfig<ActionGWT, ?>> columns = new ArrayList<ColumnConfig<ActionGWT, ?>>();
		columns.add(column(props.procedure(), "Procedimento", 120));
		columns.add(column(props.action(), "Ação", 200));
		columns.add(column(props.responsible(), "Responsável", 80));
		columns.add(column(props.auditStatus(), "Auditoria", 80));
		Grid<ActionGWT> grid = new Grid<ActionGWT>(store, new ColumnModel<ActionGWT>(columns));
		// With force fit, the column widths 120, 200, 80 and 80 act as proportions of the grid's
		// width rather than as pixels.
		grid.getView().setForceFit(true);

		toolBar.add(new TextButton("Desfazer", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Undo and redo act on the states and script last loaded; the callback reports the
				// changed equipment, then reloads.
				ViewerServices.getInstance().getService().undoCommand(statesId, scriptId, getStatesCallback());
			}
		}));
		toolBar.add(new TextButton("Refazer", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				ViewerServices.getInstance().getService().redoCommand(statesId, scriptId, getStatesCallback());
			}
		}));
		toolBar.add(new TextButton("Novo procedimento", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				createProcedure();
			}
		}));
		toolBar.add(new TextButton("Importar", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				new FormImportFromRTM(ScriptGrid.this, statesId).openInDesktop();
			}
		}));
		toolBar.add(new TextButton("Exportar", new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				exportScript();
			}
		}));

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Width 1 fills the container. Height -1 keeps the toolbar's own height, and the grid's
		// height of 1 takes the rest.
		container.add(toolBar, new VerticalLayoutData(1, -1));
		container.add(grid, new VerticalLayoutData(1, 1));
		setWidget(container);
	}

	private ColumnConfig<ActionGWT, String> column(ValueProvider<ActionGWT, String> provider, String header, int width) {
		ColumnConfig<ActionGWT, String> column = new ColumnConfig<ActionGWT, String>(provider, width);
		column.setHeader(header);
		return column;
	}

	/**
	 * Called with the equipment whose state an undo or redo changed.
	 */
	protected abstract void onStatesChanged(List<String> equipmentNames);

	public void setScriptId(Long scriptId) {
		this.scriptId = scriptId;
	}

	public Long getScriptId() {
		return scriptId;
	}

	public ScriptGWT getScript() {
		return script;
	}

	/**
	 * Shows the script again, then releases the lock taken for the command that changed it.
	 */
	public void reloadGrid(String statesId, final UnifilarLock.LockType lockType) {
		// Stored before the asynchronous call, so the toolbar buttons use the new states id at
		// once.
		this.statesId = statesId;
		ViewerServices.getInstance().getService().getScript(scriptId, new ApplicationCallback<ScriptGWT>() {
			@Override
			public void onSuccess(ScriptGWT result) {
				script = result;
				// Each reload clears the store and refills it with every procedure's actions in
				// turn. For example, procedures with 2 and 3 actions give 5 rows in that order.
				store.clear();
				for (ProcedureGWT procedure : result.getProcedures()) {
					store.addAll(procedure.getActions());
				}
				lock.unlock(lockType);
			}

			@Override
			public void onFailure(Throwable caught) {
				// The lock is released on failure too, before the default failure handling runs,
				// so a failed load does not leave it held.
				lock.unlock(lockType);
				super.onFailure(caught);
			}
		});
	}

	/**
	 * On success, reloads with the COMMAND lock type, so that lock is released once the script
	 * arrives.
	 */
	private ApplicationCallback<List<String>> getStatesCallback() {
		return new ApplicationCallback<List<String>>() {
			@Override
			public void onSuccess(List<String> equipmentNames) {
				onStatesChanged(equipmentNames);
				reloadGrid(statesId, UnifilarLock.LockType.COMMAND);
			}
		};
	}

	/**
	 * Opens the export form with the origins of the signed-in user in SisRTM.
	 */
	private void exportScript() {
		// Signs in to SisRTM with the current user's login and password; the returned user's
		// regionals go to the export form.
		ViewerServices.getInstance().getService().loginAsSisRTMUser(Application.get().getUser().getLogin(), Application.get().getUser().getPassword(), new ApplicationCallback<UserGWT>() {
			@Override
			public void onSuccess(UserGWT user) {
				List<ActionGWT> actions = new ArrayList<ActionGWT>();
				// Only exportable actions are sent, and they come from the last loaded script, so
				// a reload must have happened first.
				for (ProcedureGWT procedure : getScript().getProcedures()) {
					actions.addAll(procedure.getExportableActions());
				}
				new FormExportToSisRTM(actions, getScript(), user.getRegionals());
			}
		});
	}

	private void createProcedure() {
		final TextField name = new TextField();
		new Prompt() {
			@Override
			protected void mountLayout() {
				setHeadingText("Nome do procedimento");
				setWidget(name);
			}

			@Override
			protected void onOk() {
				// A null value keeps the prompt open; a non-null name hides it and creates the
				// procedure under the current script and states.
				if (name.getCurrentValue() != null) {
					hide();
					ViewerServices.getInstance().getService().createProcedure(name.getCurrentValue(), scriptId, statesId, new ApplicationCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							// Reloading with COMMAND releases that lock type once the updated
							// script arrives.
							reloadGrid(statesId, UnifilarLock.LockType.COMMAND);
						}
					});
				}
			}
		}.show();
	}
}
