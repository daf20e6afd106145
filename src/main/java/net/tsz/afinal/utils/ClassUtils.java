/*
 * Picks a table name: a non-blank Table annotation name, else the class name with dots as
 * underscores (a.b.C gives a_b_C).
 */
package net.tsz.afinal.utils;

public class ClassUtils {
	public static String getTableName(Class clazz) {
		net.tsz.afinal.annotation.sqlite.Table table = (net.tsz.afinal.annotation.sqlite.Table) clazz.getAnnotation(net.tsz.afinal.annotation.sqlite.Table.class);
		return table == null || table.name().trim().length() == 0 ? clazz.getName().replace('.', '_') : table.name();
	}
}
