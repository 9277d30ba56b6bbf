/*
 * Transformer element that collects its windings in insertion order and is drawn through
 * TrafoJSNI.
 */
package smart.viewer.client.model.equipment;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.ui.jsni.TrafoJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class TrafoGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 1L;
	private List<EnrolamentoGWT> enrolamentos;
	
	public TrafoGWT() 
	{
		super();
		// The only constructor creates the list, so addEnrolamento never meets a null list.
		this.enrolamentos = new LinkedList<EnrolamentoGWT>();
	}
	
	public void addEnrolamento(EnrolamentoGWT enro)
	{
		this.enrolamentos.add(enro);
	}
	
	/**
	 * Returns the live list, so changes made by callers alter this element.
	 */
	public List<EnrolamentoGWT> getEnrolamentos()
	{
		return this.enrolamentos;
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget) 
	{
		return new TrafoJSNI(widget, this);
	}
}
