package common;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener is activated when the user clicks the validate button of the
 * registration dialog.  It validates the entered user name and license key
 * and saves them if they are valid.
 */
final class ValidateKeyListener implements java.awt.event.ActionListener
{
    /**
     * The constructer simply notes the dialog to be updated whenever the
     * button is clicked by the user.
     *
     * @param dialog The dialog to be updated when the validate button is
     * clicked by the user.
     */
    ValidateKeyListener(RegistrationDialog2 dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Validates the license key for the entered user name, saves the key
     * details if they are valid and updates the dialog's status controls.
     * 
     * @param aEvent The event object.
     */
    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The name is trimmed but the key is passed as typed. The key field's filter already keeps
        // it upper case and at most 65 characters.
        String userNameValue = dialog.userNameField.getText().trim();
        String licenseKeyValue = dialog.licenseKeyField.getText();

        String v334user = LicenseManager.getPublicKey();
        String v334company = LicenseManager.getProductId();
        
        // Validate the entered license key for the entered user name.
        License license = LicenseValidator.validate(licenseKeyValue, v334user, v334company, 
                userNameValue, null, 0);

        // The status is stored on the dialog before updateStatus runs, which validates again and
        // replaces it.
        dialog.validationStatus = license.getValidationStatus();

        // log the validation status
        ErrorLog.logMessage("Validate License Key: " + dialog.validationStatus);

        //
        // if the detailed of the key are valid then save the information
        //
        if (dialog.validationStatus == ValidationStatus.LICENSE_VALID)
        {
            // Only a LICENSE_VALID result is saved; any other status leaves the stored key as it
            // was.
            LicenseManager.saveKey(dialog.userNameField.getText().trim(), dialog.licenseKeyField.getText());
        }

        //
        // update the status of the key detail fields
        //
        dialog.updateStatus();
    }

    
    /**
     * The registration dialog that will be updated when the user clicks on
     * the validate button.
     */
    private RegistrationDialog2 dialog;
}
