/*
 * Pluggable contract for turning raw query parameter strings into typed values.
 */
package gs.common.utils;

import gs.exceptions.GSException;

import java.util.Vector;

public interface IQueryParamParser
{
	public Vector parseQueryParams(Vector paramStrings, Short queryId) throws GSException;
}
