package net.melvefen.utils;

import java.util.function.Predicate;

/** makes names unique by appending a number */
public class Appender {

	/** @return name if it is not taken, else name followed by the first number from 2 that makes it free */
	public static String unique(String name, Predicate<String> taken) {
		String unique = name;
		for (int i = 2; taken.test(unique); i++)
			unique = name + i;
		return unique;
	}

}
