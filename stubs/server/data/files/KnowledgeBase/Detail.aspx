<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>知识库文档</title></head>
<body>
<h3>知识库文档</h3>
<p>这是后端替身提供的知识库文档详情页（所有文档共用同一页）。</p>
</body>
</html>
