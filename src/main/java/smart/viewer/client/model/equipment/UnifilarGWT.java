/*
 * Holds the elements of one single-line diagram together with its name, substation codes,
 * background color, centroid and errors. Elements enter only through addElements, which drops null
 * or untyped ones and files each remaining one into a list of all elements, a name-keyed map, and
 * name lists of switches and measurements. Lookups go through the map by exact name or scan the
 * list by name prefix, and getElements re-sorts the shared list into drawing order on every call.
 */
package smart.viewer.client.model.equipment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import smart.viewer.client.model.error.ErrorGWT;

/* classe onde estão os elementos que compõem o grafico matricial. */
public class UnifilarGWT implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private String name;	
	private List<String> substationsCode;
	private String backGroundColor;
	
	private List<ErrorGWT> errors;
	
	private List<String> switchNames;
	private List<String> measurementNames = new ArrayList<String>();
	
	private List<UnifilarElementGWT> allElements;
	/**
	 * Keyed by element name; a later element with the same name replaces the earlier one here
	 * while both stay in allElements.
	 */
	private Map<String, UnifilarElementGWT> mapOfElements;
	
	private double[] centroid;
	
	public UnifilarGWT() 
	{
		this.errors = new LinkedList<ErrorGWT>();
		this.switchNames = new LinkedList<String>();
		this.allElements = new ArrayList<UnifilarElementGWT>();
		this.mapOfElements = new HashMap<String, UnifilarElementGWT>();
	}
	
	public String getName()
	{
		return this.name;
	}	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public List<String> getMeasurementNames() 
	{
		return this.measurementNames;
	}
	
	public List<String> getSubstationsCode()
	{
		return this.substationsCode;
	}
	
	public void setSubstationsCode(List<String> substationsCode) 
	{
		this.substationsCode = substationsCode;
	}

	public List<ErrorGWT> getErrors()
	{
		return this.errors;
	}

	public void addErrors(List<ErrorGWT> errors)
	{
		this.errors.addAll(errors);
	}
	
	public void addError(ErrorGWT error)
	{
		this.errors.add(error);	
	}
	
	public UnifilarElementGWT getElement(String name) 
	{
		return this.mapOfElements.get(name);
	}	

	/**
	 * Case-insensitive prefix match that returns the first hit in drawing order, so "dj" finds
	 * "DJ-52"; blank or null input returns null.
	 */
	public UnifilarElementGWT searchEquipment(String name) 
	{
		if(name == null || name.trim().equals(""))
		{
			return null;
		}
		
		for (UnifilarElementGWT el : getElements()) 
		{
			String equipmentName = el.getName();
		
			if(equipmentName != null && equipmentName.toUpperCase().startsWith(name.toUpperCase()))
			{
				return el;
			}
		}
		
		return null;
	}	
	
	/* método que retorna no map, a lista de elementos a partir da lista de código dos equipamentos. */
	public List<UnifilarElementGWT> getElements(List<String> names) 
	{
		List<UnifilarElementGWT> elements = new LinkedList<UnifilarElementGWT>();
		
		for (String name : names) 
		{
			elements.add(this.mapOfElements.get(name));
		}
		
		return elements;
	}
		
	/**
	 * Sorts allElements in place on each call and returns the live list; the sort is stable, so
	 * equal elements keep insertion order.
	 */
	public List<UnifilarElementGWT> getElements() 
	{
		/* essa linha ordena os elementos conforme a prioridade com a qual cada elemento deve ser desenhado, conforme a implementação de comparable feita nas classes*/
		Collections.sort(this.allElements, new Comparator<UnifilarElementGWT>() 
		{ 
			@Override 
			public int compare(UnifilarElementGWT e1, UnifilarElementGWT e2) 
			{ 
				return e1.compareTo(e2); 
			} 
		});
		
		return allElements;
	}
	
	public List<String> getElementNames()
	{
		// A copy of the map keys, so unnamed elements are missing and the order is unspecified.
		return new ArrayList<String>(this.mapOfElements.keySet());
	}
	
	public void setBackgroundColor(String backGroundColor)
	{
		this.backGroundColor = backGroundColor;
	}
	
	public String getBackgroundColor()
	{
		return this.backGroundColor;
	}
	
	public List<String> getSwitches()
	{
		return this.switchNames;
	}
	
	
	public void addElements(List<UnifilarElementGWT> elems)
	{
		for (UnifilarElementGWT unifilarElementGWT : elems) 
		{
			this.addElement(unifilarElementGWT);
		}
	}
	
	private void addElement(UnifilarElementGWT elem)
	{
		if(elem == null)
		{
			return;
		}
		
		// Untyped elements are dropped, since compareTo and the type checks below need a type.
		if(elem.getType() == null)
		{
			return;
		}
	
		this.allElements.add(elem);
		
		if(elem.getName() != null)
		{
			this.mapOfElements.put(elem.getName(), elem);
		}
		
		// The name is added even when it is null, so this list and the measurement list can hold
		// null entries.
		if((elem.getType() == ElementTypeGWT.DISJUNTOR || 
				elem.getType() == ElementTypeGWT.CHAVE || 
				elem.getType() == ElementTypeGWT.CHAVE_DUPLA || 
				elem.getType() == ElementTypeGWT.SECCIONADORA))
		{
			switchNames.add(elem.getName());
		}
		
		if(elem.getType() == ElementTypeGWT.MEDIDA)
		{
			this.measurementNames.add(elem.getName());
		}
	}
	
	public List<String> getNotSupervisedEquipmentNames()
	{
		List<String> notSupervisedEquipmentNames = new LinkedList<String>();
		
		// Only SwitchGWT instances are checked, not elements by type tag; calling getElements here
		// also re-sorts the shared list.
		for (UnifilarElementGWT element : getElements()) 
		{
			if(element instanceof SwitchGWT)
			{
				SwitchGWT swt = (SwitchGWT)element;
				
				if(!swt.isSupervised() && swt.getName() != null)
				{
					notSupervisedEquipmentNames.add(swt.getName());
				}
			}
		}
		
		return notSupervisedEquipmentNames;
	}

	public double[] getCentroid()
	{
		return centroid;
	}

	public void setCentroid(double[] centroid)
	{
		this.centroid = centroid;
	}
	
}
