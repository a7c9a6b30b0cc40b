/*
 * Checks whether text looks like an email address using one case-insensitive regex match; null
 * yields false.
 */
package com.syvinor.shake.internal.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailValidator {

    public static final EmailValidator INSTANCE = new EmailValidator();

    private EmailValidator() {
    }

    public static final boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^[\\w.+-]+@([\\w\\-]+\\.)+[A-Z]+$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        }
    }
}
