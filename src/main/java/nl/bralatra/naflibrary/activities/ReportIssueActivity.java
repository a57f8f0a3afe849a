package nl.bralatra.naflibrary.activities;

import android.os.Bundle;

import nl.bralatra.twente112.R;

/**
 * The contact form for reporting a problem with the app: the message goes out with the device's
 * details, and RESULT_OK returns to the help screen.
 */
public class ReportIssueActivity extends ContactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.reportTitle), false);
        messageInput.setPlaceholder(getString(R.string.reportMessagePlaceholder));
    }
}
