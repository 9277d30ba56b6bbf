/*
 * Builds a panel holding one table of training records with name, user, date and three
 * session-count columns. The constructor calls getGridMyTreinaments, which creates the columns,
 * the store and the grid and keeps the last two in fields. setStore then swaps the rows, and
 * getRowSelected reads the current selection. The owning window uses one instance per tab and
 * fills it from service replies.
 */
package smart.viewer.client.ui.treinament;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smart.viewer.client.model.treinament.TreinamentGWT;

public class TreinamentGrid extends ContentPanel{

	private Grid<TreinamentGWT> grid;
	private ListStore<TreinamentGWT> store;
	private ContentPanel mainPanel;

	/**
	 * GWT.create yields the property access whose value providers feed each column and whose id
	 * key provider identifies rows in the store.
	 */
	private static final TreinamentGWT.TreinamentAccessGWT props = GWT .create(TreinamentGWT.TreinamentAccessGWT.class);
	
	
	public TreinamentGrid(){
		this.setHeaderVisible(false);
		
		mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		mainPanel.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);
		
		// The grid must exist before setStore or getRowSelected run, since both use the fields
		// this call assigns.
		this.mainPanel.add(getGridMyTreinaments());
		this.add(mainPanel);
		
	}

	/**
	 * Each call replaces the grid and store fields, so later setStore and getRowSelected calls act
	 * only on the grid built last. The widths 20, 20, 30, 30, 30, 30 total 160. With force-fit
	 * they act as proportions, so the name column takes 20/160, one eighth of the width.
	 */
	public Grid<TreinamentGWT> getGridMyTreinaments() {
		List<ColumnConfig<TreinamentGWT, ?>> columnGridList = new ArrayList<ColumnConfig<TreinamentGWT, ?>>();
		ColumnConfig<TreinamentGWT, String> nameTreinamentColumn = new ColumnConfig<TreinamentGWT, String>(props.getName());
		nameTreinamentColumn.setWidth(20);
		nameTreinamentColumn.setHeader("Nome");
		columnGridList.add(nameTreinamentColumn);
		
		ColumnConfig<TreinamentGWT, String> userColumn = new ColumnConfig<TreinamentGWT, String>(props.getUserLogin());
		userColumn.setHeader("Usuário");
		userColumn.setWidth(20);
		columnGridList.add(userColumn);
		
		ColumnConfig<TreinamentGWT, Date> dateColumn = new ColumnConfig<TreinamentGWT, Date>(props.getDate());
		// Shows the date as day/month/year, a dash, then 24-hour hours and minutes.
		dateColumn.setCell(new DateCell(DateTimeFormat.getFormat("dd/MM/yyyy - HH:mm")));
		dateColumn.setHeader("Data");
		dateColumn.setWidth(30);
		columnGridList.add(dateColumn);
		
		ColumnConfig<TreinamentGWT, Integer> numberOfSessionsCanceled = new ColumnConfig<TreinamentGWT, Integer>(props.getNumberOfSessionsCanceled());
		numberOfSessionsCanceled.setHeader("Sessões Canceladas");
		numberOfSessionsCanceled.setWidth(30);
		columnGridList.add(numberOfSessionsCanceled);
		
		ColumnConfig<TreinamentGWT, Integer> numberOfSessionsRunning = new ColumnConfig<TreinamentGWT, Integer>(props.getNumberOfSessionsRunning());
		numberOfSessionsRunning.setHeader("Sessões em Execução");
		numberOfSessionsRunning.setWidth(30);
		columnGridList.add(numberOfSessionsRunning);
		
		ColumnConfig<TreinamentGWT, Integer> numberOfSessionsFinishedColumn = new ColumnConfig<TreinamentGWT, Integer>(props.getNumberOfSessionsFinished());
		numberOfSessionsFinishedColumn.setHeader("Sessões Finalizadas");
		numberOfSessionsFinishedColumn.setWidth(30);
		columnGridList.add(numberOfSessionsFinishedColumn);
	
		this.store = new ListStore<TreinamentGWT>(props.getId());
	    
	    grid = new Grid<TreinamentGWT>(store, new ColumnModel<TreinamentGWT>(columnGridList));
	    
	    grid.setSelectionModel(new GridSelectionModel<TreinamentGWT>());
	    grid.getView().setForceFit(true);
	    
	    return grid;	
	}

	/**
	 * Replaces all rows: clearing first keeps a reload from appending to the previous list.
	 */
	public void setStore(List<TreinamentGWT> treinaments) {
		this.store.clear();
		this.store.addAll(treinaments);	
	}

	/**
	 * Yields null when nothing is selected, which the window's button handlers test before using
	 * the row.
	 */
	public TreinamentGWT getRowSelected() {
		return this.grid.getSelectionModel().getSelectedItem();
	}

	public Grid<TreinamentGWT> getGrid() {
		return this.grid;
		
	}
	
	
}
