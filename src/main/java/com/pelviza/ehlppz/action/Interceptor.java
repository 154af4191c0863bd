/*
 * Runtime-visible method annotation naming Valid implementation classes; value defaults to an
 * empty array.
 */
package com.pelviza.ehlppz.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Interceptor {

    Class<? extends Valid>[] value() default {};
}
