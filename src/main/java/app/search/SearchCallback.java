package app.search;

/**
 * The owner of a search task, handed to each task it starts.
 */
public interface SearchCallback {
}
