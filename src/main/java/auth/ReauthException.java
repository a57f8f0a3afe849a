/*
 * Signals that credentials must be re-entered; the message is a fixed prompt when an intent is
 * held, otherwise AuthException's own.
 */
package auth;

import android.content.Intent;

public class ReauthException extends AuthException {
    private Intent intent;

    public ReauthException(AuthRequest request) {
        super(request);
    }

    @Override
    public String getMessage(){
        if(intent != null){
            return "User needs to (re)enter credentials.";
        }

        return super.getMessage();
    }
}
