/*
 * Declares a tracker target enum, whose only value is APP, and a static slot for a single
 * instance.
 */
package com.valtetix.indigoshipperapp.AppTracker;

@SuppressWarnings ( "deprecation" )
public class AnalyticsTrackers
{
    public enum Target
    {
        APP
    }
    
    private static AnalyticsTrackers sInstance;
}
