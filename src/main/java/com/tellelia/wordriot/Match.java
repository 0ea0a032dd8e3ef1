/*
 * A list of board coordinates in one match, with membership by equality and a middle-element
 * lookup.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.utils.Array;

public class Match extends Array <Coord>
{
	public boolean isMatched(Coord c)
	{
		if (contains(c, false))
			return true;
		else
			return false;
	}
	
	public Coord getMidSquare()
	{
		// Integer division picks the middle: four entries give index 2, three give index 1.
		if (size > 0)
			return get(size/2);
		else
			return null;
	}
	
	public String toString()
	{
		String string = "Matches: ";
		
		for (int i=0; i < size; i++)
		{
			string += "(" + get(i).x + ", " + get(i).y + ")";
		}
		
		return string;
	}
}
