/*
 * Overlay drawing callbacks that place shapes either as grid cells with spans or by the coordinate
 * pairs x1,y1 and x2,y2.
 */
package com.zendevo.zendevo.module.setting.view;

public interface DrawOverlayView
{
    void onDrawStart();
    
    void showRect(int column, int row, int columnSpan, int rowSpan);
    
    void onDrawEnd();
    
    void clearDrawing();
    
    void refreshOverlay();
    
    void showRegion(int x1, int y1, int x2, int y2, int rect);
}
