/*
 * Pads every RecyclerView item equally on all four sides with the space given to the constructor.
 */
package com.calletro.weiguang.util

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class SpacesItemDecoration : RecyclerView.ItemDecoration{

    constructor(space:Int){
        this.mSpace = space
    }

    private var mSpace1:Int = 0
    private var mSpace:Int

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)

        // Neighbours each add their gap, so a space of 8 leaves 16 between items but 8 at the
        // edges.
        outRect!!.left = mSpace
        outRect.right = mSpace
        outRect.top = mSpace
        outRect.bottom = mSpace
    }

}
