/*
 * Lists the sessions of one training in a desktop window, with a grid of login, status, date and
 * feedback columns. refresh asks the service for every session when the user is an instructor, and
 * otherwise for the user's own sessions; each reply replaces the store contents. Double-clicking a
 * selected row opens InfoSessionTreinamentWindow. That window reads the selection through
 * getRowSelected and calls refresh after saving feedback.
 */
package smart.viewer.client.ui.treinament;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CellDoubleClickEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smart.viewer.client.model.treinament.SessionTreinamentGWT;
import smart.viewer.client.services.ViewerServices;

public class SessionTreinamentSearchWindow extends DesktopWindow {
		
	/**
	 * These are both the initial size and the minimum size, so the window can grow but never
	 * shrink below 600 by 400.
	 */
	private static final int WIDTH = 600;
	private static final int HEIGHT = 400;
	private long treinamentId;
	private boolean isInstructor;
	
	private ListStore<SessionTreinamentGWT> store;
	private Grid<SessionTreinamentGWT> grid;
	private ContentPanel mainPanel;
	
	/**
	 * Training session class accessor.
	 */
	private static final SessionTreinamentGWT.SessionTreinamentAccessGWT props = GWT
			.create(SessionTreinamentGWT.SessionTreinamentAccessGWT.class);

	public SessionTreinamentSearchWindow(long treinamentId, boolean isInstructor) {
		this.treinamentId = treinamentId;
		this.isInstructor = isInstructor;
		
		this.setPixelSize(WIDTH, HEIGHT);
		this.setMinHeight(HEIGHT);
		this.setMinWidth(WIDTH);
		this.setHeadingText("Sessões de Treinamento");
		this.setMinimizable(true);
		this.setMaximizable(true);
		
		// The service calls are asynchronous and their callbacks only touch store when the reply
		// arrives; by then startLayout, which creates the store, has already run.
		refresh();

		startLayout();
	}
	
	public void refresh() {
		if(isInstructor) {
			getAllTreinamentSessions();
		} else {
			getUserTreinamentSessions();
		}
	}
		
	/**
	 * Create the main content and add to main container.
	 */
	private void startLayout() {
		mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		mainPanel.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER); 
		mainPanel.add(getGridInformations());
		add(mainPanel);
	}
	
	public ContentPanel getMainPanel() {
		return mainPanel;
	}
	
	/**
	 * Replaces every row with the given list and needs the store that startLayout creates.
	 */
	public void setStore(List<SessionTreinamentGWT> sessions) {
		store.clear();
		store.addAll(sessions);
	}

	/**
	 * Return the grid for the training sessions.
	 * 
	 * @return the grid
	 */
	private Grid<SessionTreinamentGWT> getGridInformations() {
		List<ColumnConfig<SessionTreinamentGWT, ?>> columnGridList = new ArrayList<ColumnConfig<SessionTreinamentGWT, ?>>();

		ColumnConfig<SessionTreinamentGWT, String> userColumn = new ColumnConfig<SessionTreinamentGWT, String>(props.getUserLogin());
		userColumn.setHeader("Login");
		columnGridList.add(userColumn);

		ColumnConfig<SessionTreinamentGWT, String> statusColumn = new ColumnConfig<SessionTreinamentGWT, String>(props.getStatusTable());
		statusColumn.setHeader("Status");
		columnGridList.add(statusColumn);

		ColumnConfig<SessionTreinamentGWT, Date> dateColumn = new ColumnConfig<SessionTreinamentGWT, Date>(props.getDate());
		// Dates show as day/month/year, then hours and minutes on a 24-hour clock, separated by "
		// - ".
		dateColumn.setCell(new DateCell(DateTimeFormat.getFormat("dd/MM/yyyy - HH:mm")));
		dateColumn.setHeader("Data");
		columnGridList.add(dateColumn);
		
		ColumnConfig<SessionTreinamentGWT, String> feedbackColumn = new ColumnConfig<SessionTreinamentGWT, String>(props.getFeedBackTable());
		feedbackColumn.setHeader("FeedBack");
		columnGridList.add(feedbackColumn);

		// The store keys each session by its id property.
		store = new ListStore<SessionTreinamentGWT>(props.getId());
		grid = new Grid<SessionTreinamentGWT>(store,
				new ColumnModel<SessionTreinamentGWT>(columnGridList));
		// Force-fit stretches the four columns to fill the grid's width instead of using fixed
		// column widths.
		grid.getView().setForceFit(true);
		grid.setSelectionModel(new GridSelectionModel<SessionTreinamentGWT>());
		
		grid.addCellDoubleClickHandler(new CellDoubleClickEvent.CellDoubleClickHandler() {

			@Override
			public void onCellClick(CellDoubleClickEvent event) {
				// With no selection nothing opens, so the info window always finds a selected row
				// when it is built.
				if(getRowSelected() != null) {
					new InfoSessionTreinamentWindow(SessionTreinamentSearchWindow.this, isInstructor);
				}				
			}
		});	
		
		return grid;
	}
	
	/**
	 * Return the row selected in the session grid.
	 * @return the session selected
	 */
	public SessionTreinamentGWT getRowSelected() {
		// Returns null when no row is selected, which is why callers check the result before using
		// it.
		return grid.getSelectionModel().getSelectedItem();
	}
	
	private void getUserTreinamentSessions() {
		ViewerServices.getInstance().getService().getUserTreinamentSessions(this.treinamentId, new ApplicationCallback<List<SessionTreinamentGWT>>() {

			@Override
			public void onSuccess(List<SessionTreinamentGWT> result) {
				// The store is cleared before the reply is added, so rows that have disappeared on
				// the server do not linger after a refresh.
				store.clear();
				store.addAll(result);
			}
		});
	}
	
	private void getAllTreinamentSessions() {
		ViewerServices.getInstance().getService().getAllTreinamentSessions(this.treinamentId, new ApplicationCallback<List<SessionTreinamentGWT>>() {

			@Override
			public void onSuccess(List<SessionTreinamentGWT> result) {
				// This is the same full replacement as for a user's own sessions, here with every
				// session of the training.
				store.clear();
				store.addAll(result);
			}
		});
	}

	/**
	 * Returns whatever the store currently holds; this is empty until the first service reply
	 * arrives.
	 */
	public List<SessionTreinamentGWT> getSessionsTreinaments() {
		return store.getAll();
	}
}
