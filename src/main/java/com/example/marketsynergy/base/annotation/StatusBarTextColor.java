/*
 * Two int constants naming the status bar text colour, black or white.
 */
package com.example.marketsynergy.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusBarTextColor {
    int BLACK = 1;
    int WHITE = 2;
}
