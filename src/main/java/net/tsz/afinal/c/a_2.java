package net.tsz.afinal.c;

public class a_2 {
	public static String a(Class clazz) {
		net.tsz.afinal.annotation.sqlite.Table table = (net.tsz.afinal.annotation.sqlite.Table) clazz.getAnnotation(net.tsz.afinal.annotation.sqlite.Table.class);
		// A missing or blank annotation name falls back to the class name: a.b.C becomes a_b_C.
		return table == null || table.name().trim().length() == 0 ? clazz.getName().replace('.', '_') : table.name();
	}
}
