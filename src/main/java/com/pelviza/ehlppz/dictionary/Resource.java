/*
 * Holds string codes for personal-data categories such as relationship, sex, marital status and
 * education. The values are not in field order: ADDRESSTYPE "20" comes before DEGREE "12".
 */
package com.pelviza.ehlppz.dictionary;

public class Resource {

    public static final String RELATIONSHIP = "5";/*关系*/
    public static final String SEX = "6";/*性别*/
    public static final String MARRIAYED = "7";/*婚否*/
    public static final String EDUCATION = "10";/*学历*/
    public static final String ADDRESSTYPE = "20";/*地址类型*/
    public static final String DEGREE = "12";/*学位*/
    public static final String PROFESSION = "15";/*职业*/
    public static final String INDUSTRY = "16";/*行业*/
    public static final String DUTY = "17";/*职务*/
    public static final String LEVEL = "18";/*级别*/

}
