# One tab page: empty. The layout stand-in's own text format (read by ActivityWrapper.loadLayout).
