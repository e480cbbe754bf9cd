/*
 * Maps each ServerType ordinal to a switch case number: XTREAM to 1, DLNA to 2 and any other to 0.
 */
package app.core;

public abstract class SourceKindSwitchMap2 {
	public static final int[] $SwitchMap$app$core$QuestionnaireWebRequest;
	static {
		int[] map = new int[ServerType.values().length];
		try {
			map[ServerType.XTREAM.ordinal()] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError) {}
		try {
			map[ServerType.DLNA.ordinal()] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError) {}
		$SwitchMap$app$core$QuestionnaireWebRequest = map;
	}
}
