package app.core;

import android.os.Bundle;

import java.util.Objects;
import com.google.common.base.Preconditions;

/**
 * A rating expressed as a number of stars out of a maximum number of stars.
 */
public final class StarRating extends Rating2 {
	/**
	 * Base-36 of 1 and 2 gives the bundle keys "1" and "2".
	 */
	public static final String KEY_MAX_STARS = Integer.toString(1, 36);
	public static final String KEY_STAR_RATING = Integer.toString(2, 36);
	public final int maxStars;
	public final float starRating;

	/**
	 * Creates an unrated instance for a given maximum number of stars.
	 *
	 * @param maxStars The maximum number of stars. Must be a number superior to 0.
	 */
	public StarRating(int maxStars) {
		Preconditions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
		this.maxStars = maxStars;
		// -1 marks unrated; the rated constructor rejects negatives, so no real rating can collide
		// with it.
		this.starRating = -1.0F;
	}

	/**
	 * Creates a rated instance for a given maximum number of stars.
	 *
	 * @param maxStars The maximum number of stars. Must be a number superior to 0.
	 * @param starRating The rating. For a {@code maxStars} value, the {@code starRating} must
	 *     be between 0 and {@code maxStars}.
	 */
	public StarRating(int maxStars, float starRating) {
		Preconditions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
		// NaN fails both comparisons and is rejected here, so equals can rely on plain float
		// comparison.
		Preconditions.checkArgument(starRating >= 0 && starRating <= maxStars, "starRating is out of range [0, maxStars]");
		this.maxStars = maxStars;
		this.starRating = starRating;
	}

	@Override
	public boolean isRated() {
		return starRating != -1.0F;
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		// The bundle is tagged with rating type 2, and the unrated -1 is written as is.
		bundle.putInt(KEY_RATING_TYPE, 2);
		bundle.putInt(KEY_MAX_STARS, maxStars);
		bundle.putFloat(KEY_STAR_RATING, starRating);
		return bundle;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StarRating)) {
			return false;
		}
		StarRating other = (StarRating) obj;
		// Exact float comparison: 2.5 of 5 equals only 2.5 of 5, never 5 of 10.
		return this.maxStars == other.maxStars && this.starRating == other.starRating;
	}

	@Override
	public int hashCode() {
		return Objects.hash(maxStars, starRating);
	}
}
