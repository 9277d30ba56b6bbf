/*
 * GWT composite that shows a single-line diagram as SVG through the page's svgDrawing JavaScript
 * library, called via JSNI. The constructor builds the host divs, and onLoad runs initJS, which
 * stores the svg and group handles that every native method uses. draw() records the diagram,
 * clears the old one and asks each drawable element to draw itself here. Centring, zooming and
 * search reset the group's transform matrix to put a point at the panel centre, then repeat zoom
 * steps. Selected elements live in a list kept in step with their drawn highlight.
 */
package smart.viewer.client.ui.unifilar;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.realtime.SearchData;
import smart.viewer.client.ui.unifilar.realtime.ZoomToolbarListener;

public abstract class UnifilarWidget extends Composite  implements ZoomToolbarListener{
	
	/**
	 * Shared by all instances so each host div gets its own id (svgbasics0, svgbasics1, ...);
	 * initJS also reads it to name the drawing.
	 */
	private static int generatedId = 0;
	/**
	 * svg and group stay null until initJS runs in onLoad or clearPanel, so native methods using
	 * them need the widget attached.
	 */
	private JavaScriptObject svg;
	private JavaScriptObject group;
	private AbsolutePanel panel;
	private Element divPrincipal;
	private Element divGroup;
	private String backgroundColor = "#0F5778";
	protected double xCentroid;
	protected double yCentroid;
	protected List<UnifilarElementGWT> selectedElements;
	protected ExecutionModeToolbar executionManager;
	protected UnifilarGWT currentUnifilar;

	public UnifilarWidget(ExecutionModeToolbar executionManager, String statesId) {
		this.executionManager = executionManager;
		
		this.panel = new AbsolutePanel();
		this.selectedElements = new ArrayList<UnifilarElementGWT>();
		
		// The divs go into the panel element before initWidget; the SVG inside them is only
		// created once the widget is in the document.
		iniciarDivs();
		
		initWidget(panel);
		
		this.panel.setSize("100%", "100%");
	}

	public ExecutionModeToolbar getExecutionModeToolbar() {
		return this.executionManager;
	}
	
	public JavaScriptObject getSvg(){
		return svg;
	}
	
	public JavaScriptObject getGroup(){
		return this.group;
	}
	
	/**
	 * True only when the user agent string contains "MSIE 9", "Firefox" or "Chrome".
	 */
	public static native boolean isCompatibleBrowserSVG()
	/*-{
		if(navigator.userAgent.indexOf("MSIE 9") == -1 && navigator.userAgent.indexOf("Firefox") == -1
				&& navigator.userAgent.indexOf("Chrome") == -1	){
				 	
			return false;
		}else{
			return true;
		}	
	}-*/;
	/**
	 * False only for Internet Explorer 8, detected from appName plus a case-insensitive "msie 8"
	 * in the user agent.
	 */
	public native boolean compatibleBrowserGXT()
	/*-{	

		var ie8 = navigator.appName == 'Microsoft Internet Explorer' && navigator.userAgent != null
			        && /msie 8/i.test(navigator.userAgent);
		
		if(ie8){
			return false;
		}else{
			return true;
		}
		
	}-*/;
	
	public void updateSelectedElements(UnifilarElementGWT element, boolean rightClick, boolean ctrlPressed){
		if (rightClick) {
			updateSelectedElementsRightClick(element, ctrlPressed);
		} else {

			updateSelectedElementsLeftClick(element, ctrlPressed);
		}
	}
	
	/**
	 * With ctrl the element toggles. Without ctrl, right-clicking an element already selected
	 * keeps the whole selection, so getSelectedEquipNames still reports every item; otherwise the
	 * selection becomes just this element.
	 */
	private void updateSelectedElementsRightClick(UnifilarElementGWT element, boolean ctrlPressed){
		if (ctrlPressed) {
			if(selectedElements.contains(element)){
				removeSelectedElement(element);
			}else{
				addSelectedElement(element);
			}
		} else {

			if(!selectedElements.contains(element)){
				removeSelectedElements();
				addSelectedElement(element);
			}
		}
	}
	
	/**
	 * Without ctrl, clicking the only selected element deselects it; any other click replaces the
	 * selection. Example: selection [A], click A gives []; selection [A, B], click A gives [A].
	 */
	private void updateSelectedElementsLeftClick(UnifilarElementGWT element, boolean ctrlPressed){
		if (ctrlPressed) {
			if(selectedElements.contains(element)){
				removeSelectedElement(element);
			}else{
				addSelectedElement(element);
			}
		} else {

			if(selectedElements.size()==1 && selectedElements.get(0).equals(element)){
				removeSelectedElement(element);
			}else{
				removeSelectedElements();
				addSelectedElement(element);
			}
		}
	}
	
	public abstract void handleClick(UnifilarElementGWT element);
	
	public abstract void handleRightClick(int posX, int posY);
	
	public abstract void handleDoubleClick(UnifilarElementGWT element);
	
	@Override
	public void searchEquipment(SearchData searchData) {
		// A null search is ignored.
		if(searchData != null){
			searchEquipment(searchData.getCentroidCoordinates());
		}
	}
	
	@Override
	public void zoomIn() {
		// Resizing first matters because nativeZoomIn reads the svg width and height attributes
		// and zooms about their halves.
		this.setSVGSize(this.getWidthPanel(), this.getHeightPanel());
		this.nativeZoomIn();
	}
	
	@Override
	public void zoomOut() {
		this.setSVGSize(this.getWidthPanel(), this.getHeightPanel());
		
		this.nativeZoomOut();
	}
	
	/**
	 * Drops the old host div, builds fresh divs with a new id and reruns initJS so svg and group
	 * point at the new drawing. The zoom reset must come last because it writes to the new group's
	 * matrix.
	 */
	public void clearPanel(){
		this.panel.clear();
		
		this.panel.getElement().removeChild(this.divPrincipal);
				
		iniciarDivs();
		
		initJS(divPrincipal.getId());
		
		cleanZoomAndPanning();
	}
	
	public void clearElements(){
		removeAllElements();
	}
	
	/**
	 * divPrincipal is new on every call, so the base class name and current background are
	 * reapplied; initJS later lays its CSS group out inside divGroup.
	 */
	private void iniciarDivs(){
		this.divGroup = DOM.createDiv();
		this.divGroup.setId("groupPanel");

		this.divPrincipal = DOM.createDiv();
		this.divPrincipal.setId("svgbasics"+generatedId++);
		this.panel.getElement().appendChild(divPrincipal);
		
		this.divPrincipal.appendChild(this.divGroup);
		updateClassName();
		updateBackgroundColor();
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();
		
		// Runs here because $doc.getElementById only finds the host div once the widget is
		// attached to the document.
		initJS(divPrincipal.getId());		
	}
	
	public List<UnifilarElementGWT> getSelectedElements()
	{
		return selectedElements;
	}
	
	public void addSelectedElement(UnifilarElementGWT elem)
	{
		selectedElements.add(elem);
		// The element draws its highlight on this widget, so the list and the visible effect
		// change together.
		elem.drawSelectedEffect(this);
	}

	public void removeSelectedElement(UnifilarElementGWT elem)
	{
		selectedElements.remove(elem);
		elem.clearSelectedEffect(this);
	}
	
	/**
	 * Highlights are cleared while iterating and the list is emptied only afterwards, so the loop
	 * never modifies the list it walks.
	 */
	public void removeSelectedElements()
	{
		for(UnifilarElementGWT element : this.selectedElements)
		{
			element.clearSelectedEffect(this);
		}
		selectedElements.clear();
	}

	
	public void draw(UnifilarGWT unifilar, boolean keepFocus){
		
		// Stored first because clearPanel resets the zoom using this diagram's centroid.
		this.currentUnifilar = unifilar;
		
		setBackgroundColor(unifilar.getBackgroundColor());
		
		removeSelectedElements();
		
		// keepFocus removes only the drawn non-background elements and keeps the current zoom and
		// pan; otherwise the panel is rebuilt and recentred.
		if(keepFocus){
			clearElements();
		}else{
			clearPanel();
		}

		for (UnifilarElementGWT equip : unifilar.getElements()) {
			if(equip.isDrawable())
			{
				equip.draw(this, this.executionManager);
			}
		}
	}
	
	/**
	 * Creates a drawing named "ard" plus generatedId over the range -500..500, builds the svg
	 * inside the host div, adds a "navigateSVG" g, and lays a CSS group in divGroup. generatedId
	 * was already incremented by iniciarDivs, so the div svgbasics0 gets the drawing "ard1".
	 */
	private native void initJS(String divId)
	/*-{
	
	
		var svgDocument = new $wnd.svgDrawing("ard"+ @smart.viewer.client.ui.unifilar.UnifilarWidget::generatedId,{x_min:-500,y_min:-500,x_max:500,y_max:500});
		var svg = svgDocument.initControls($doc.getElementById(divId));
		
		svgDocument.createSVGElement(svg, $doc.getElementById(divId), "g", { id: "navigateSVG"});
		
		//Open a group element
		var group = svgDocument.createCSSLayoutGroup(svgDocument, this.@smart.viewer.client.ui.unifilar.UnifilarWidget::divGroup, { id: "mainGroup", "class": "mainGroup" });
		
		this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group = group;
		this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg = svg;
	

		  
		        
	}-*/;
	
	/**
	 * Back to the initial zoom: the drawn diagram's centroid, centred.
	 */
	@Override
	public void cleanZoomAndPanning() {
		// Does nothing before the first draw, when there is no diagram to centre on.
		if (currentUnifilar != null) {
			cleanZoomAndPanning(currentUnifilar.getCentroid());
		}
	}

	/**
	 * Centres the point at the base scale, then steps out three times.
	 */
	public void cleanZoomAndPanning(double []coordinates){
		
		searchPoint(coordinates);
		
		for(int i = 1; i <= 3; i++){
		  	
			this.zoomOut();
		}
	}
	
	/**
	 * Zeroes all six matrix components; searchPoint then overwrites all of them.
	 */
	private native void cleanMatrix()
	/*-{
		var matrix = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group.matrix;
		matrix.a = 0;
		matrix.b = 0;
		matrix.c = 0;
		matrix.d = 0;
		matrix.e = 0;
		matrix.f = 0;
	}-*/;
	
	/**
	 * Centres the point, then steps in three times.
	 */
	public void searchEquipment(double []coordinates){
		
		searchPoint(coordinates);
				
		//Para dar zoom-in no elemento e poder interagir
		for(int i = 1; i <= 3; i++){
		  	this.zoomIn();
		}
		
	}
	
	public void searchEquipment(String equipmentName){
		// A null name or an unmatched name does nothing. currentUnifilar is not null-checked here,
		// so a diagram must already be drawn.
		UnifilarElementGWT element = (equipmentName == null ? null : this.currentUnifilar.searchEquipment(equipmentName));
		if (element != null)
			this.searchEquipment(element.getCentroid());
	}
	
	private void searchPoint(double []coordinates){
		
		cleanMatrix();
		
		// Offset from the point to the panel centre. Example: an 800x600 panel and a point at
		// (100, 50) give x = 300 and y = 250.
		double x = this.getWidthPanel()/2 - coordinates[0];
		double y = this.getHeightPanel()/2 - coordinates[1];
		
		setSVGSize(getWidthPanel(), getHeightPanel());
		
		searchPoint(x, y);
	}
	
	/**
	 * Builds a pure translation by (x, y) and writes the inverse of that matrix as the group's
	 * transform attribute.
	 */
	private native void searchPoint(double x, double y)
	/*-{
		
		var matrix = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group.matrix;
		matrix.a = 1;	
		matrix.b = 0;
		matrix.c = 0;
		matrix.d = 1;
		matrix.e = x;
		matrix.f = y;
		this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group.setAttribute("transform",'matrix('+matrix.inverse()+')');

	
	}-*/;
	
	/**
	 * parseFloat drops the "px" suffix set by setSVGSize; the sizer gets half the height first,
	 * then half the width.
	 */
	private native void nativeZoomOut()
	/*-{ 
			
		var height = $wnd.parseFloat(this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg.getAttribute("height"));
		var width =  $wnd.parseFloat(this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg.getAttribute("width"));
		this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group.parentElement.sizer.switch_out(height/2,width/2);

			        
	}-*/;
		
	/**
	 * Ignores missing or non-positive sizes, such as a 0 client size before layout, and keeps the
	 * last size. Setting the viewBox to the same numbers makes one user unit one pixel.
	 */
	private native void setSVGSize(double width, double height)
	/*-{
		var svg = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg;

		if((width != undefined && height != undefined) && (width > 0 && height > 0)){
			svg.setAttribute("height", height+"px");
			svg.setAttribute("width", width+"px");
			svg.setAttribute('viewBox','0 0 '+width+' '+height);

		}
	}-*/;
	
	private native void nativeZoomIn()
	/*-{

	
		var height = $wnd.parseFloat(this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg.getAttribute("height"));
		var width = $wnd.parseFloat(this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg.getAttribute("width"));;
		this.@smart.viewer.client.ui.unifilar.UnifilarWidget::group.parentElement.sizer.switch_in(height/2,width/2);
			                
	}-*/;
	
	/**
	 * Children whose id ends in "Background" stay. The index only advances past a kept child,
	 * because a removal shifts the next child into slot i. Example: [a, xBackground, b] removes a,
	 * keeps xBackground, then removes b.
	 */
	public native void removeAllElements()
	/*-{
		var svg = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg;
		for(var i = 0; i < svg.getChildElement("g").childElementCount;){
			if(!svg.getChildElement("g").childElements[i].id.endsWith("Background")){
				svg.getChildElement("g").removeChild(svg.getChildElement("g").childElements[i]);
			} else{
				i++;
			}
		}
	}-*/;
	
	/**
	 * An id not found among the g's children is ignored.
	 */
	public native void removeElement(String elementId)
	/*-{
		var svg = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg;
		var element = svg.getChildElement("g").getChildElement(elementId);
		if(element != null){
			svg.getChildElement("g").removeChild(element);
		}
	}-*/;
	
	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;

		// Applied to the host div at once, not only on the next draw.
		updateBackgroundColor();
	}
	
	public double getHeightPanel(){
		// Client size in pixels, which is 0 until the panel is laid out.
		return this.panel.getElement().getClientHeight();
	}
	
	public double getWidthPanel(){
		return this.panel.getElement().getClientWidth();
	}
	
	public List<String> getSelectedEquipNames(){
		// Names appear once each, in the order their first element was selected.
		List<String> names = new ArrayList<String>();
		for(UnifilarElementGWT equip : this.getSelectedElements()){
			if(!names.contains(equip.getName())){
				names.add(equip.getName());
			}
		}
		return names;
	}
	
	public void removeDiagnosticEffect(String diagnosticId, String type, String equipmentName){
		
		// Without a drawn diagram there is nothing to change.
		if (currentUnifilar == null) return;
		
		// A blackout only resets the class name if equipmentName is one of this diagram's
		// substation codes; other types remove the circle that drawDiagnosticEffect created under
		// diagnosticId.
		if(type.equals("BLACKOUT")){
			if(this.currentUnifilar.getSubstationsCode().contains(equipmentName)){
				updateClassName();
			}
		} else {
			this.removeElement(diagnosticId);
		}
	}
	

	public void drawDiagnosticEffect(String diagnosticId, String type, String equipmentName){
		
		if (currentUnifilar == null) return;
		
		
		// A blackout in one of this diagram's substations adds the "diagnostic_blackout" class to
		// the host div. Any other type draws a radius-20 circle at the equipment's coordinates,
		// with id diagnosticId so it can be removed later. Equipment not found in the diagram is
		// ignored.
		if(type.equals("BLACKOUT")){
			if(this.currentUnifilar.getSubstationsCode().contains(equipmentName)){
				
				updateClassName("diagnostic_blackout");
			}
		} else {
			
			UnifilarElementGWT element = this.currentUnifilar.searchEquipment(equipmentName);
			
			if(element != null){
				drawEffect(diagnosticId, element.getCoordinates()[0], element.getCoordinates()[1], "gps_ring diagnostic_circle");
			}
		}
	}
	
	private native void drawEffect(String id, double x, double y, String classes)
	/*-{
		var group = this.@smart.viewer.client.ui.unifilar.UnifilarWidget::svg.getChildElement("g");
		group.createCircle(x, y, 20, {"class":classes, "id":id});
	}-*/;
	
	private void updateBackgroundColor(){
		// Skipped when divPrincipal is still null.
		if(this.divPrincipal != null)
			this.divPrincipal.getStyle().setBackgroundColor(this.backgroundColor);
	}
	
	/**
	 * Rebuilds the class from the base each time, so a call with no names drops the extra classes.
	 * Example: updateClassName("diagnostic_blackout") sets "unifilarWindow diagnostic_blackout".
	 */
	private void updateClassName(String... classNames){
		if(this.divPrincipal != null){
			String className = "unifilarWindow";
			
			for (String name : classNames) {
				className += " " + name;
			}
			
			this.divPrincipal.setClassName(className);
		}
	}
}
