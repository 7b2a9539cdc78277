/*
 * Keeps adhoc_model rows and a caller's list of collected AWB numbers in step with check-box
 * toggles. The listener takes the row index from the button's tag, sets that row's checked flag,
 * and adds or removes that row's AWB number. Both lists are the caller's own references, so the
 * caller sees each change in its own lists.
 */
package com.valtetix.indigoshipperapp.model;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

class MyCheckBox implements CompoundButton.OnCheckedChangeListener
{
	/** The model. */
	private List<adhoc_model> list;
	
	private List<String> colectionlist;
	
	
	
	/** The selections. */
	private ArrayList<String> selections = new ArrayList<String>();
	
	

	/**
	 * Instantiates a new my check box.
	 * 
	 * @param v
	 *            the view
	 * @param list
	 *            the list
	 * @param colectionlist
	 *            the collected AWB numbers
	 */
	public MyCheckBox(View v, List<adhoc_model> list, List<String> colectionlist)
	{
		this.list = list;
		this.colectionlist = colectionlist;
	}

	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The tag must be an Integer row index into the list; a null tag fails on unboxing and any
		// other type fails the cast.
		int getPosition = (Integer) buttonView.getTag(); 
		
		if(isChecked){ 
			try {
				// Only a row not yet marked checked adds its AWB number, so a repeated check event
				// for the same row adds no duplicate.
				if(isChecked && !list.get(getPosition).isChecked()){
					list.get(getPosition).setChecked(true);
					colectionlist.add(list.get(getPosition).getAwbnumber());
					
					// Quoted, comma-separated list of the selections
					StringBuilder valueString = new StringBuilder();
					// For collected numbers 111 and 222 this builds '111','222'.
					for (String value : colectionlist){
						if(valueString.length()>0) {
				    		valueString.append(',');
				    		}
						valueString.append("'");
						valueString.append(value); 
						valueString.append("'");
					} 
				} else 
				list.get(getPosition).setChecked(true);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		} else if((!isChecked && list.get(getPosition).isChecked())){
			list.get(getPosition).setChecked(false);
			
			// remove(Object) drops only the first equal string; a number that is not in the list
			// leaves it unchanged.
			colectionlist.remove(list.get(getPosition).getAwbnumber());
			
			// Quoted, comma-separated list of the selections
			StringBuilder valueString = new StringBuilder();
			for (String value : colectionlist){
				if(valueString.length()>0) {
		    		valueString.append(',');
		    		}
				valueString.append("'");
				valueString.append(value); 
				valueString.append("'");
			} 
		} else 
		list.get(getPosition).setChecked(false);

	}

}
