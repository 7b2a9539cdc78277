package com.valtetix.indigoshipperapp.model;

/**
 * The Class WeeklyDataManager, a lazily created singleton.
 */
public class WeeklyDataManager
{
     

	/**
	 * Gets the single instance of WeeklyDataManager.
	 * 
	 * @return single instance of WeeklyDataManager
	 */
	public static WeeklyDataManager getInstance()
	{
		// The first call creates the instance; later calls return the same one.
		if (mInstance == null)
		{
			mInstance = new WeeklyDataManager();
		}
		return mInstance;
	}

	/** The m instance. */
	private static WeeklyDataManager mInstance = null;

	 
}
