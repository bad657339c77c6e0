/*
 * Runtime-retained javax.inject qualifier annotation with no members, used to tell injected
 * bindings apart.
 */
package com.telnedex.lib.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {
}
