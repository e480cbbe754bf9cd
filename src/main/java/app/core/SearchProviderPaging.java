/*
 * Value type holding a page number and whether another page follows, with equality, hashing and
 * string form over both fields.
 */
package app.core;

public final class SearchProviderPaging {
    public final int page;
    public final boolean hasNext;

    public SearchProviderPaging(int page, boolean hasNext) {
        this.page = page;
        this.hasNext = hasNext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchProviderPaging)) {
            return false;
        }
        SearchProviderPaging searchProviderPaging = (SearchProviderPaging) obj;
        return this.page == searchProviderPaging.page && this.hasNext == searchProviderPaging.hasNext;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; for example,
        // page 2 with hasNext true hashes to 62 + 1231 = 1293.
        return this.page * 31 + (this.hasNext ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SearchProviderPaging(page=");
        stringBuilder.append(this.page);
        stringBuilder.append(", hasNext=");
        stringBuilder.append(this.hasNext);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
