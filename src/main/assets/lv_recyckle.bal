# Main screen. The layout stand-in's own text format (read by ActivityWrapper.loadLayout), not the designer's.
# Type name left top width height key=value ...   sizes: Ndip, N%x, N%y joined by + or -
# The top bar: a coloured panel (bound to no field), then the views over it.
Panel pnlTopBar 0dip 0dip 100%x 50dip color=#FF1565C0
Label lblTitleApp 10dip 5dip 100%x-200dip 40dip text="Office Reader" textcolor=#FFFFFFFF textsize=18 gravity=17
EditText EditText1 10dip 5dip 100%x-200dip 40dip visible=false color=#FFFFFFFF textcolor=#FF000000
Button Button1 100%x-180dip 5dip 45dip 40dip text=\uF009 tag=false font=fontawesome.ttf textsize=20 textcolor=#FFFFFFFF color=#00000000
Button Button2 100%x-135dip 5dip 45dip 40dip text=\uF002 tag=true font=fontawesome.ttf textsize=20 textcolor=#FFFFFFFF color=#00000000
Button Button3 100%x-90dip 5dip 45dip 40dip text=\uF07C font=fontawesome.ttf textsize=20 textcolor=#FFFFFFFF color=#00000000
Button Button4 100%x-45dip 5dip 45dip 40dip text=\uF142 font=fontawesome.ttf textsize=20 textcolor=#FFFFFFFF color=#00000000
TabStripViewPager TabStrip1 0dip 50dip 100%x 100%y-50dip
