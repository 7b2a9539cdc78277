/*
 * Ties fingerprint listening to the activity lifecycle. onCreate runs the readiness checks once
 * and keeps the answer in isReady. Each onResume starts a new FingerprintManager session under a
 * fresh CancellationSignal, and onPause cancels it through stopAuthentication. The signal is the
 * only state the callbacks and lifecycle methods share: it is cleared after a match and on pause.
 * getCryptoObject creates a new key-store key and cipher for each session.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint screen opened by LoginActivity. It checks the sensor, the permission, the enrolled
 * fingers and the lock screen, then listens for a finger. A recognised finger is reported through
 * CallbackManager.sendFingerCallback and the screen closes; LoginActivity then logs in.
 */
public class FingerprintActivity extends AppCompatActivity {

    private static final String KEY_NAME = "ShipperFingerprintKey";
    private static final String KEY_STORE = "AndroidKeyStore";

    private TextView txtStatus;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    /**
     * Computed only in onCreate, so a finger enrolled or a lock screen set while this screen is
     * open is not noticed on resume.
     */
    private boolean isReady = false;
    AppPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        mPreference = new AppPreference(this);

        TextView txtTitle = findViewById(R.id.txtFingerprintTitle);
        TextView txtDesc = findViewById(R.id.txtFingerprintDesc);
        txtStatus = findViewById(R.id.txtFingerprintStatus);

        try {
            // Font paths come from preferences, and any failure to load one leaves the default
            // typefaces.
            txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            txtDesc.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            txtStatus.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        isReady = checkFingerprintReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the screen is in front.
        if (isReady && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startAuthentication();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause frees the sensor while another screen is in front, and the next
        // onResume starts a new session.
        stopAuthentication();
    }

    // Sensor, permission, enrolled finger and secure lock screen: the first one missing is shown.
    private boolean checkFingerprintReady() {
        // Below Android M there is no FingerprintManager, so the device is reported as having no
        // sensor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            txtStatus.setText(getResources().getString(R.string.strDevicNotFinSensor));
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            txtStatus.setText(getResources().getString(R.string.strDevicNotFinSensor));
            return false;
        }
        if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            txtStatus.setText(getResources().getString(R.string.strFinAuthPermission));
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            txtStatus.setText(getResources().getString(R.string.strAddOneFing));
            return false;
        }
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            txtStatus.setText(getResources().getString(R.string.strSetttingNotEnabled));
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startAuthentication() {
        cancellationSignal = new CancellationSignal();
        // Flags 0 and a null handler mean the callbacks arrive on the main thread, so they may
        // update txtStatus directly.
        fingerprintManager.authenticate(getCryptoObject(), cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A cancel sent by onPause is not an error the user needs to see.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    txtStatus.setText(errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                txtStatus.setText(helpString);
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for a finger that is not recognised; the session keeps listening for
                // another try.
                txtStatus.setText(getResources().getString(R.string.strFingAuthentication));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                txtStatus.setText(getResources().getString(R.string.str_finger_success));
                // Cleared before finish so that the onPause which follows has no finished session
                // left to cancel.
                cancellationSignal = null;
                CallbackManager.getInstance().sendFingerCallback("Success");
                finish();
            }
        }, null);
    }

    private void stopAuthentication() {
        // The isCanceled check keeps a signal that was already cancelled from being cancelled a
        // second time.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
    }

    /**
     * A cipher over a key in the Android key store that only a recognised finger unlocks. Where
     * the key store cannot give such a key, the finger is asked for without a crypto object.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerprintManager.CryptoObject getCryptoObject() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Generating under the same alias replaces any key left from an earlier session.
            keyGenerator.generateKey();

            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Because the key requires user authentication, it cannot be used until the system
            // accepts a finger for this cipher.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
