package org.q.app.ui.bind;

import javax.swing.KeyStroke;

import org.q.toolkit.convert.construct.AbstractConstructor;

/**
 * Makes a {@link KeyStroke} from a textual representation.
 *
 */
class KeyStrokeConstructor extends AbstractConstructor<KeyStroke> {

    @Override
    public KeyStroke constructObject(String text) {
        // Returns null for text KeyStroke cannot parse; the validator is what rejects such input.
        return KeyStroke.getKeyStroke(text);
    }

}
