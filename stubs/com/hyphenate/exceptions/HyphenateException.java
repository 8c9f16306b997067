// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a refused request.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
