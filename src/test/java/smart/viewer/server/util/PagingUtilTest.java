/*
 * Checks PagingUtil.page against a five-element list, as an offset and limit pair would request
 * it. The checks cover a middle page, a page cut short by the end of the list, and an offset past
 * the end.
 */
package smart.viewer.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PagingUtilTest {

	@Test
	public void pageHasTheItemsFromOffsetUpToLimitAndTheTotal() {
		List<Integer> list = Arrays.asList(0, 1, 2, 3, 4);
		// The first constructor argument is the offset: (4, 10) below yields [4], and (2, 2)
		// yields elements 2 and 3.
		PagingLoadResult<Integer> page = PagingUtil.page(list, new PagingLoadConfigBean(2, 2));
		assertEquals(Arrays.asList(2, 3), page.getData());
		// The data must be an ArrayList, not a subList view of the source.
		assertEquals(ArrayList.class, page.getData().getClass());
		assertEquals(5, page.getTotalLength());
		assertEquals(2, page.getOffset());
		assertEquals(Arrays.asList(4), PagingUtil.page(list, new PagingLoadConfigBean(4, 10)).getData());
		// An offset past the end gives an empty page rather than an exception.
		assertTrue(PagingUtil.page(list, new PagingLoadConfigBean(6, 10)).getData().isEmpty());
	}
}
