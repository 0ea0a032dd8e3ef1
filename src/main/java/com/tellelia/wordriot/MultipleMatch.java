/*
 * A list of matches that reports whether any of them contains a coordinate.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.utils.Array;

public class MultipleMatch extends Array <Match>
{
	private static final long serialVersionUID = 1L;
	
	public MultipleMatch()
	{
		
	}
	
	public boolean isMatched(Coord c)
	{
		// Checks each match in list order and stops at the first one that contains the coordinate.
		for (int i=0; i < size; i++)
		{
			if (get(i).isMatched(c))
				return true;
		}
		
		return false;
	}
}
