package net.tsz.afinal.c;

public class a_2 {
	public static String a(Class clazz) {
		net.tsz.afinal.a.a.a_2 table = (net.tsz.afinal.a.a.a_2) clazz.getAnnotation(net.tsz.afinal.a.a.a_2.class);
		// A missing or blank annotation name falls back to the class name: a.b.C becomes a_b_C.
		return table == null || table.a().trim().length() == 0 ? clazz.getName().replace('.', '_') : table.a();
	}
}
