/*
 * Handles toggles the same way as MyCheckBox, but for oc_model charge rows. The collected list
 * holds one key per checked row, built as code/name,charge| from the row's getters. Both lists are
 * the constructor's references, so the caller sees each change.
 */
package com.valtetix.indigoshipperapp.model;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

class MyCheckBoxOc implements CompoundButton.OnCheckedChangeListener
{
	/** The model. */
	private List<oc_model> list;
	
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
	 *            the collected charges
	 */
	public MyCheckBoxOc(View v, List<oc_model> list, List<String> colectionlist)
	{
		this.list = list;
		this.colectionlist = colectionlist;
	}

	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The button's tag must hold the Integer index of its row in the list; a null or
		// non-Integer tag throws here.
		int getPosition = (Integer) buttonView.getTag(); 
		
		if(isChecked){ 
			try {
				if(isChecked && !list.get(getPosition).isChecked()){
					list.get(getPosition).setChecked(true);
					// For code FS, name Fuel and charge 250 the key is FS/Fuel,250|, the same text
					// that oc_model.toString returns.
					colectionlist.add(list.get(getPosition).getChargehead_code()+"/"+list.get(getPosition).getChargehead_name()+","+list.get(getPosition).getCharge()+"|");
					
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
				list.get(getPosition).setChecked(true);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		} else if((!isChecked && list.get(getPosition).isChecked())){
			list.get(getPosition).setChecked(false);
			
			// Removal rebuilds the key from the row's current field values and drops the first
			// equal string. If the row's code, name or charge changed after it was checked,
			// nothing is removed.
			colectionlist.remove(list.get(getPosition).getChargehead_code()+"/"+list.get(getPosition).getChargehead_name()+","+list.get(getPosition).getCharge()+"|");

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
