package app.core;

public interface Countable {

	int getCount();

	int getIndex();

	int getOffset();
}
