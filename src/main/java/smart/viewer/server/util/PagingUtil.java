package smart.viewer.server.util;

import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of lists for the paging grids.
 */
public class PagingUtil {

	/**
	 * The items from the config's offset, at most its limit of them, with the size of the list.
	 */
	public static <T> PagingLoadResult<T> page(List<T> list, PagingLoadConfig config) {
		int from = Math.min(config.getOffset(), list.size());
		return new PagingLoadResultBean<T>(new ArrayList<T>(list.subList(from, Math.min(from + config.getLimit(), list.size()))), list.size(), config.getOffset());
	}
}
