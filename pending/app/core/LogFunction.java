/*
 * Script-callable log function. With one argument, it logs the resolved message at logger level 3.
 * With two or more, the first argument is a script level mapped to a logger level and the second
 * is the message. Arguments three to five fill the template list. Every argument is resolved
 * through the runtime's ExtractorState before use, and every path returns the null script value.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends BaseFunction {
	public final LogHost host;
	public final boolean verbose;
	public final boolean resetLatency;

	public LogFunction(LogHost host, boolean verbose, boolean resetLatency) {
		super("log");
		this.host = host;
		this.verbose = verbose;
		this.resetLatency = resetLatency;
	}

	@Override
	public ScriptValue call(RuntimeContext runtimeContext, List arguments) {
		// Calls with no arguments are rejected here, so arguments.get(0) below is always present.
		MiscUtils.checkMinParameterCount("log", 1, arguments);
		if (arguments.size() == 1) {
			String messageRaw = ((ExtractorState)runtimeContext.extractorState)
					.resolve(runtimeContext, (ScriptValue)arguments.get(0)).asString();
			((Holder3)this.host.logger)
					.logMessage(3, messageRaw, Collections.EMPTY_LIST, this.verbose, this.resetLatency);
			return ScriptValue.NULL_VALUE;
		} else {
			ExtractorState extractorState = (ExtractorState)runtimeContext.extractorState;
			int level = MiscUtils.toIntWrapped(((ExtractorState)runtimeContext.extractorState)
							.resolve(runtimeContext, (ScriptValue)arguments.get(0)).asNumber());
			// Maps the script's log level to the logger's level.
			switch (level) {
				// Unlisted levels fall back to 3. For example, script level 4 logs at 3, level 3
				// logs at 1 and level 6 logs at 2.
				default:
					level = 3;
					break;
				case 3:
					level = 1;
					break;
				case 5:
					level = 5;
					break;
				case 6:
					level = 2;
					break;
				case 2:
					level = 4;
			}
			String line = extractorState.resolve(runtimeContext, (ScriptValue)arguments.get(1)).asString();
			if (arguments.size() == 2) {
				((Holder3)this.host.logger).logMessage(level, line, Collections.EMPTY_LIST, this.verbose,
						this.resetLatency);
				return ScriptValue.NULL_VALUE;
			} else {
				List<String> templateArgs = new ArrayList();

				// At most three template arguments are taken (indices 2 to 4), and further
				// arguments are ignored. A call with seven arguments yields three template
				// strings.
				for(int i = 2; i < Math.min(arguments.size(), 5); i++) {
					templateArgs.add(extractorState.resolve(runtimeContext, (ScriptValue)arguments.get(i))
							.asString());
				}

				((Holder3)this.host.logger).logMessage(level, line, templateArgs, this.verbose, this.resetLatency);
				return ScriptValue.NULL_VALUE;
			}
		}
	}
}
