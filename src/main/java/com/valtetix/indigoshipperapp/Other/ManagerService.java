package com.valtetix.indigoshipperapp.Other;

/**
 * Session-wide flags. IsLogoutAccess is true while the app runs a guest session.
 */
public class ManagerService {
    public static boolean IsLogoutAccess = false;
}
