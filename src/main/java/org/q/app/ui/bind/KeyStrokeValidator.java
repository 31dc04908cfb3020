/*
 * Treats a string as valid exactly when KeyStroke.getKeyStroke parses it to a non-null stroke;
 * check turns an invalid value into a failed check that names it.
 */
package org.q.app.ui.bind;

import javax.swing.KeyStroke;

import org.q.toolkit.convert.Validator;
import org.q.toolkit.lang.Check;

class KeyStrokeValidator implements Validator {

    @Override
    public boolean isValid(String value) {
        return KeyStroke.getKeyStroke(value) != null;
    }

    @Override
    public void check(String value) {
        Check.isTrue(isValid(value), "Not a valid KeyStroke: %", value);
    }

}
